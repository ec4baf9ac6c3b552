/*
 * Configures SdkBridge in init. Login, game centre, more games and score upload each run on a new
 * thread through a Runnable stored in netTask. Each of these launchers returns without doing
 * anything while netReady is false.
 */
package unnamed;

public class NetSdk {

	
 public static String appName = "农场风云W";
public static int appId = 0;
	public static String gameId = "YOUR_GAME_ID";
public static String signKey = "YOUR_APP_KEY";
public static String iconPath = "/icon.png";





public static boolean netReady = false;
/**
 * Holds only the latest task; each launch overwrites it.
 */
public static Runnable netTask;

 static int lastScore = 0;
		public static void init(){
			System.out.println("initNet...");
			SdkBridge.configure(appName, appId, gameId, signKey, iconPath);
			SdkBridge.setOffsets(-6, -7);
			SdkBridge.setDebug(false);
}
		public static void login(){
			if(!netReady){
				return;
			
			}
			System.out.println("loginNet...");
			netTask = new LoginTask();
			new Thread(netTask).start();
		}
		public static void openGameCenter(){
			
			if(!netReady){
				return;
			
			}
			System.out.println("toGameCenter...");
			netTask = new GameCenterTask();
			new Thread(netTask).start();
		}

		public static void openMoreGames(){
			
			if(!netReady){
				return;
			}
			
			System.out.println("toMoreGame...");
			netTask = new MoreGamesTask();
			new Thread(netTask).start();
		}

		public static void uploadScore(int score){
			System.out.println("upLoadScore..."+score);
			
			if(!netReady){
			return;
		}
		// With lastScore at its initial 0, a score of 0 is skipped.
		if(score==lastScore){
			return;
			
		}
			// The current pendingScore is kept in savedScore before pendingScore is overwritten.
			GameState.savedScore = GameState.pendingScore;
			GameState.pendingScore=62;
			netTask = new ScoreUploadTask(score);
			new Thread(netTask).start();
		}



}

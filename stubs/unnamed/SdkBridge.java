/*
 * Stand-in for the game-circle SDK and its server, which can't be had here. It keeps what it is
 * given and logs each call; nothing goes over the network.
 */
package unnamed;

import java.util.Vector;

public class SdkBridge {

	static String appName;
	static int appId;
	static String gameId;
	static String signKey;
	static String iconPath;
	static int leftSoftKey;
	static int rightSoftKey;
	static boolean debug;
	/** Each call, in order, as its name and arguments. */
	static Vector calls = new Vector();

	static void log(String call) {
		calls.addElement(call);
		System.out.println("SdkBridge." + call);
	}

	public static void configure(String appName, int appId, String gameId, String signKey, String iconPath) {
		SdkBridge.appName = appName;
		SdkBridge.appId = appId;
		SdkBridge.gameId = gameId;
		SdkBridge.signKey = signKey;
		SdkBridge.iconPath = iconPath;
		log("configure " + appName + " " + appId + " " + gameId + " " + signKey + " " + iconPath);
	}

	public static void setOffsets(int leftSoftKey, int rightSoftKey) {
		SdkBridge.leftSoftKey = leftSoftKey;
		SdkBridge.rightSoftKey = rightSoftKey;
		log("setOffsets " + leftSoftKey + " " + rightSoftKey);
	}

	public static void setDebug(boolean debug) {
		SdkBridge.debug = debug;
		log("setDebug " + debug);
	}

	public static void login() {
		log("login");
	}

	public static void openGameCenter() {
		log("openGameCenter");
	}

	public static void openMoreGames() {
		log("openMoreGames");
	}

	public static void uploadScore(int score) {
		log("uploadScore " + score);
	}

}

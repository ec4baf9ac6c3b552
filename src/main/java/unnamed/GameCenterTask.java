package unnamed;

/**
 * Runs on its own thread: opens the game centre through the SDK.
 */
public class GameCenterTask implements Runnable {

	public void run() {
		SdkBridge.openGameCenter();
	}

}

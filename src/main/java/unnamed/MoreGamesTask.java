package unnamed;

/**
 * Runs on its own thread: opens the more-games page through the SDK.
 */
public class MoreGamesTask implements Runnable {

	public void run() {
		SdkBridge.openMoreGames();
	}

}

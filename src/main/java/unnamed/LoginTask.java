package unnamed;

/**
 * Runs on its own thread: logs in through the SDK.
 */
public class LoginTask implements Runnable {

	public void run() {
		SdkBridge.login();
	}

}

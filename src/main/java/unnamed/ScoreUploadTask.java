package unnamed;

/**
 * Runs on its own thread: uploads a score through the SDK, then keeps it as the last score so that
 * the same score is not sent again.
 */
public class ScoreUploadTask implements Runnable {

	int score;

	public ScoreUploadTask(int score) {
		this.score = score;
	}

	public void run() {
		SdkBridge.uploadScore(score);
		NetSdk.lastScore = score;
	}

}

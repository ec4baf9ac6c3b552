/*
 * Checks NetSdk against SdkBridge's call log: the settings and login at start-up, the early return
 * while netReady is false, the menu entries that start a task, and score upload with its repeat
 * check. The SDK calls arrive from a task's thread, so the tests poll SdkBridge.calls or
 * NetSdk.lastScore rather than asserting at once. clear and offline reset the shared statics
 * around each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import in.GameMidlet;

/**
 * The network front against the SDK stand-in.
 */
public class NetSdkTest {

	@Before
	public void clear() {
		SdkBridge.calls.removeAllElements();
		NetSdk.netTask = null;
		NetSdk.lastScore = 0;
	}

	@After
	public void offline() {
		NetSdk.netReady = false;
	}

	/**
	 * Waits for the task's thread to reach the SDK.
	 */
	static void received(String call) throws InterruptedException {
		// Up to 200 polls of 10 ms, about two seconds; the assert then prints the log as its
		// message.
		for (int i = 0; i < 200 && !SdkBridge.calls.contains(call); i++) {
			Thread.sleep(10);
		}
		assertTrue(SdkBridge.calls.toString(), SdkBridge.calls.contains(call));
	}

	/**
	 * Starts the MIDlet as the phone does, then stops the game loop it starts.
	 */
	@Test
	public void theStartHandsTheSdkItsSettingsThenLogsIn() throws Exception {
		Phone.start();
		GameMidlet.canvas = null;
		MIDletBridge.getMIDletAccess().startApp();
		received("login");
		// Finds the thread running GameState.run by its stack trace, then interrupts and joins it
		// so the loop has stopped before the asserts.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (Arrays.toString(thread.getValue()).contains("GameState.run")) {
				thread.getKey().interrupt();
				thread.getKey().join();
			}
		}
		assertTrue(NetSdk.netReady);
		assertEquals("农场风云W", SdkBridge.appName);
		assertEquals("YOUR_GAME_ID", SdkBridge.gameId);
		assertEquals("YOUR_APP_KEY", SdkBridge.signKey);
		assertEquals("/icon.png", SdkBridge.iconPath);
		assertEquals(-6, SdkBridge.leftSoftKey);
		assertEquals(-7, SdkBridge.rightSoftKey);
		assertFalse(SdkBridge.debug);
	}

	@Test
	public void everyCallReturnsEarlyWhileTheNetworkIsNotReady() throws InterruptedException {
		NetSdk.login();
		NetSdk.openGameCenter();
		NetSdk.openMoreGames();
		NetSdk.uploadScore(40);
		Thread.sleep(50);
		// With netReady false, none of the four calls leaves a task or a logged call, even after
		// 50 ms.
		assertNull(NetSdk.netTask);
		assertEquals(0, SdkBridge.calls.size());
	}

	@Test
	public void theMenuOpensTheGameCentreAndMoreGames() throws InterruptedException {
		Phone.newGame();
		NetSdk.netReady = true;
		// Four DOWN presses reach the entry whose FIRE starts GameCenterTask; one more DOWN
		// reaches the one for MoreGamesTask.
		for (int i = 0; i < 4; i++) {
			Phone.press(Canvas.DOWN);
		}
		Phone.press(Canvas.FIRE);
		assertTrue(NetSdk.netTask instanceof GameCenterTask);
		received("openGameCenter");
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		assertTrue(NetSdk.netTask instanceof MoreGamesTask);
		received("openMoreGames");
		assertEquals(18, Phone.game.state);
	}

	@Test
	public void aChallengeScoreIsUploadedOnceAndARepeatIsDropped() throws InterruptedException {
		NetSdk.netReady = true;
		ModesTest.startChallenge(0);
		ModesTest.endRound(true);
		Phone.press(-7);
		Phone.frame();
		received("uploadScore 10");
		assertEquals(62, GameState.pendingScore);
		// lastScore is set on the task's thread, so it is polled the same way as the log.
		for (int i = 0; i < 200 && NetSdk.lastScore != 10; i++) {
			Thread.sleep(10);
		}
		assertEquals(10, NetSdk.lastScore);
		Runnable task = NetSdk.netTask;
		// Uploading the same score again keeps the same task and logs nothing more, so only one
		// call is in the log.
		NetSdk.uploadScore(10);
		assertTrue(task == NetSdk.netTask);
		assertEquals(1, SdkBridge.calls.size());
	}

}

/*
 * Drives every level from 0 to 14 through Phone.practice, reads FarmScene's static fields each
 * frame to decide when to press FIRE or which key to hold, then lets Phone.finish run the round
 * back to the field screen and asserts its success flag. The loops poll shared static state (posX,
 * xs, ys, states, itemCount, active) that only changes inside Phone.frame, so each wait must call
 * frame or a key helper that calls it. Phone.frame fails the test once the clock passes 3000
 * frames after newGame's start, which bounds these loops.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Each mini-game played from the field screen's menu as a player would, to its result.
 */
public class MiniGamesTest {

	/**
	 * True while the game is in state 46 and FarmScene.running is set; the playing loops below
	 * stop once either changes and leave the rest to Phone.finish.
	 */
	static boolean on() {
		return Phone.game.state == 46 && FarmScene.running;
	}

	/**
	 * Holds the key that moves toward dx, dy along the longer axis, in levels 9 and 11, where
	 * right moves up, left down, up left and down right.
	 */
	static void steer(int dx, int dy) {
		// Ties go to the horizontal branch because the test is >=.
		if (Math.abs(dx) >= Math.abs(dy)) {
			// Example: dx 10, dy 3 gives DOWN with direction 4, and dx -10 gives UP with 3. The
			// direction value lets Phone.hold leave the key alone when game.direction already
			// matches.
			Phone.hold(dx > 0 ? Canvas.DOWN : Canvas.UP, dx > 0 ? 4 : 3);
		} else {
			Phone.hold(dy > 0 ? Canvas.LEFT : Canvas.RIGHT, dy > 0 ? 2 : 1);
		}
	}

	/**
	 * Waits for the phase where the answer is entered, steps key itemCount times and selects.
	 */
	static boolean answer(FarmScene scene, int phase, int key) {
		// Frames run until scene.phase equals the given phase, and no key is sent before that.
		while (scene.phase != phase) {
			Phone.frame();
		}
		// FarmScene.itemCount is used as the number of key steps, so the answer entered equals the
		// item count.
		for (int i = 0; i < FarmScene.itemCount; i++) {
			Phone.press(key);
		}
		Phone.press(Canvas.FIRE);
		// Phone.finish reports scene.success once the game is back on state 18.
		return Phone.finish();
	}

	@Test
	public void breakfastIsWonWhenThePieceLandsOnThePlate() {
		Phone.practice(0);
		// Waits for a frame where step is positive and posX is exactly 60; only that frame gets
		// the FIRE press.
		while (!(FarmScene.step > 0 && FarmScene.posX == 60)) {
			Phone.frame();
		}
		Phone.press(Canvas.FIRE);
		assertTrue(Phone.finish());
	}

	@Test
	public void lookForEggIsWonByPickingTheColumnTheEggEndsIn() {
		assertTrue(answer(Phone.practice(1), 2, Canvas.DOWN));
	}

	@Test
	public void frogsAreWonByEnteringTheirCount() {
		assertTrue(answer(Phone.practice(2), 3, Canvas.RIGHT));
	}

	@Test
	public void skippingIsWonByJumpingEachTurnOfTheRope() {
		FarmScene scene = Phone.practice(3);
		while (on()) {
			// FIRE goes only in phase 1, with no jump active and the main sprite on frame 8; any
			// other frame just passes.
			if (scene.phase == 1 && !FarmScene.active && FarmScene.mainSprite.frame == 8) {
				Phone.press(Canvas.FIRE);
			} else {
				Phone.frame();
			}
		}
		assertTrue(Phone.finish());
	}

	@Test
	public void skippingIsLostStandingStillWhenTheRopeComes() {
		Phone.practice(3);
		// With no key pressed at all, the round runs to its end and must be a loss.
		assertFalse(Phone.finish());
	}

	@Test
	public void guessFruitIsWonByPickingThePlaceOfTheFruitShown() {
		assertTrue(answer(Phone.practice(4), 1, Canvas.DOWN));
	}

	static FarmScene driveNail() {
		FarmScene scene = Phone.practice(5);
		// posX from 70 up to 77 inclusive is the window in which FIRE is pressed.
		while (!(FarmScene.step > 0 && FarmScene.posX >= 70 && FarmScene.posX < 78)) {
			Phone.frame();
		}
		Phone.press(Canvas.FIRE);
		return scene;
	}

	@Test
	public void driveNailIsWonWhenTheHammerFallsOnTheNail() {
		driveNail();
		assertTrue(Phone.finish());
	}

	@Test
	public void killInsectIsWonByStoppingEveryInsect() {
		FarmScene scene = Phone.practice(6);
		while (on()) {
			int aim = -1;
			// The first item in state 0 is the target; aim stays -1 when none is left.
			for (int i = 0; i < FarmScene.itemCount && aim < 0; i++) {
				if (FarmScene.states[i] == 0) {
					// Predicts the item's x seven velocity steps ahead, clamped to 30..210: x 100
					// moving -20 gives -40, clamped to 30.
					aim = Math.max(30, Math.min(210, FarmScene.xs[i] + 7 * FarmScene.velocityX[i]));
				}
			}
			// FIRE when within 10 of the aim and nothing is active; otherwise hold DOWN when the
			// aim is more than 5 above targetX, UP when more than 5 below, and release all keys in
			// between.
			if (!FarmScene.active && Math.abs(aim - scene.targetX) < 10) {
				Phone.press(Canvas.FIRE);
			} else if (aim > scene.targetX + 5) {
				Phone.hold(Canvas.DOWN, 2);
			} else if (aim < scene.targetX - 5) {
				Phone.hold(Canvas.UP, 1);
			} else {
				Phone.hold(0, 0);
			}
		}
		assertTrue(Phone.finish());
	}

	@Test
	public void beansAreWonByKnockingAllThreeTargets() {
		Phone.practice(7);
		while (on()) {
			boolean aimed = false;
			for (int i = 0; i < 3; i++) {
				// Only the first three items are checked; FIRE goes when posX is within 10 of one
				// still in state 0.
				aimed |= FarmScene.states[i] == 0 && Math.abs(FarmScene.posX - FarmScene.xs[i]) < 10;
			}
			if (aimed) {
				Phone.press(Canvas.FIRE);
			} else {
				Phone.frame();
			}
		}
		assertTrue(Phone.finish());
	}

	@Test
	public void kickMouseIsWonByHittingEachMouseWhileItIsUp() {
		int keys[] = { Canvas.RIGHT, Canvas.LEFT, Canvas.UP, Canvas.DOWN };
		Phone.practice(8);
		while (on()) {
			int up = -1;
			for (int i = 0; i < 4; i++) {
				// When several items are in state 1, the last one wins, and its key is taken from
				// keys at the same index.
				if (FarmScene.states[i] == 1) {
					up = i;
				}
			}
			// A key is pressed only while FarmScene.progress is 0.
			if (up >= 0 && FarmScene.progress == 0) {
				Phone.press(keys[up]);
			} else {
				Phone.frame();
			}
		}
		assertTrue(Phone.finish());
	}

	@Test
	public void rushIsWonByPushingEveryItemOut() {
		Phone.practice(9);
		while (on()) {
			int near = -1;
			int best = 1000;
			for (int i = 0; i < FarmScene.itemCount; i++) {
				// Manhattan distance; items in state 5 are skipped, so the nearest one not yet in
				// that state is chased.
				int distance = Math.abs(FarmScene.xs[i] - FarmScene.posX) + Math.abs(FarmScene.ys[i] - FarmScene.posY);
				if (FarmScene.states[i] != 5 && distance < best) {
					near = i;
					best = distance;
				}
			}
			steer(FarmScene.xs[near] - FarmScene.posX, FarmScene.ys[near] - FarmScene.posY);
		}
		assertTrue(Phone.finish());
	}

	@Test
	public void shakeHandsIsWonByTakingTheHandInReach() {
		Phone.practice(10);
		// Waits for posX to be exactly 130 before pressing.
		while (FarmScene.posX != 130) {
			Phone.frame();
		}
		Phone.press(Canvas.FIRE);
		assertTrue(Phone.finish());
	}

	static FarmScene catchSparrows() {
		FarmScene scene = Phone.practice(11);
		while (scene.phase != 1) {
			int bird = 0;
			// Skips birds in state 2, stopping at index 2 so bird never goes past the third entry.
			while (bird < 2 && FarmScene.states[bird] == 2) {
				bird++;
			}
			int dx = FarmScene.xs[bird] - scene.targetX;
			// Aims 10 above targetY; FIRE goes when both offsets are under 15 and nothing is
			// active.
			int dy = FarmScene.ys[bird] - (scene.targetY - 10);
			if (Math.abs(dx) < 15 && Math.abs(dy) < 15 && !FarmScene.active) {
				Phone.press(Canvas.FIRE);
			} else {
				steer(dx, dy);
			}
		}
		return scene;
	}

	@Test
	public void sparrowsAreWonByCatchingAllThree() {
		catchSparrows();
		assertTrue(Phone.finish());
	}

	static FarmScene splitFirewood() {
		FarmScene scene = Phone.practice(12);
		// The quotient taken mod 11 runs 0..10, so this waits for its top value: progress 3 and
		// frameCounter 32 give 10.
		while (scene.frameCounter / FarmScene.progress % 11 != 10) {
			Phone.frame();
		}
		Phone.press(Canvas.FIRE);
		return scene;
	}

	@Test
	public void firewoodIsWonWithTheGaugeAtTheTop() {
		splitFirewood();
		assertTrue(Phone.finish());
	}

	@Test
	public void catIsLostByPressingWhileItIsAwake() {
		Phone.practice(13);
		// FIRE on the round's first frame, before itemCount has been waited on.
		Phone.press(Canvas.FIRE);
		assertFalse(Phone.finish());
	}

	static FarmScene pressWhileTheCatNods() {
		FarmScene scene = Phone.practice(13);
		// Frames run until itemCount is exactly 1; FIRE is pressed only then.
		while (FarmScene.itemCount != 1) {
			Phone.frame();
		}
		Phone.press(Canvas.FIRE);
		return scene;
	}

	@Test
	public void catIsWonByPressingWhileItNods() {
		pressWhileTheCatNods();
		assertTrue(Phone.finish());
	}

	/**
	 * The time limit passes while a win that was judged in time shows.
	 */
	static boolean timeRunsOutWhileTheResultShows(FarmScene scene) {
		while (scene.phase != 1) {
			Phone.frame();
		}
		// With the result phase already reached, the clock jumps to one second past timeLimit
		// seconds after startTime, in milliseconds.
		Phone.game.gameTime = scene.startTime + 1000L * (FarmScene.timeLimit + 1);
		return Phone.finish();
	}

	@Test
	public void aWinJudgedInTimeStandsWhenTheLimitPassesWhileItShows() {
		// Each helper starts its own practice round, so the four checks run one after another.
		assertTrue(timeRunsOutWhileTheResultShows(driveNail()));
		assertTrue(timeRunsOutWhileTheResultShows(catchSparrows()));
		assertTrue(timeRunsOutWhileTheResultShows(splitFirewood()));
		assertTrue(timeRunsOutWhileTheResultShows(pressWhileTheCatNods()));
	}

	@Test
	public void ballIsWonBySteeringItIntoTheHole() {
		FarmScene scene = Phone.practice(14);
		while (on()) {
			int dx = scene.targetX - FarmScene.posX;
			// A dead band of 4 either side of targetX releases the keys instead of steering.
			if (dx > 4) {
				Phone.hold(Canvas.DOWN, 2);
			} else if (dx < -4) {
				Phone.hold(Canvas.UP, 1);
			} else {
				Phone.hold(0, 0);
			}
		}
		assertTrue(Phone.finish());
	}

}

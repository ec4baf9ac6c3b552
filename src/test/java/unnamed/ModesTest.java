/*
 * Walks the mode flow through the menus with Phone, ends rounds by hand with endRound instead of
 * playing them, and checks the static counters that GameState and FarmScene carry from round to
 * round: successCount, failCount, lives, challengeScore, roundsWon, levelTiers and clearedLevels.
 * Phone.newGame resets only some statics (roundsWon, difficulty), so a test that needs a known
 * value sets it first, as with lives, challengeScore and levelTiers.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * The three modes: a run (闯关), a challenge (挑战) and a practice round (练习), and how
 * finishRound, setupLevel and loadStage lead from one round to the next.
 */
public class ModesTest {

	/**
	 * Ends the round on screen with a result; finishRound follows 20 frames later.
	 */
	static void endRound(boolean won) {
		// Clearing running and setting success fixes the result; the 21 frames cover the 20 that
		// come before finishRound, plus one.
		FarmScene.running = false;
		Phone.game.scene.success = won;
		Phone.frames(21);
	}

	static void startChallenge(int level) {
		Phone.newGame();
		// The RIGHT presses step to the wanted level index; DOWN and FIRE then start the round.
		for (int i = 0; i < level; i++) {
			Phone.press(Canvas.RIGHT);
		}
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
	}

	@Test
	public void aRunPlaysThreeDifferentLevelsThenTellsOfTheField() {
		GameState game = Phone.newGame();
		Phone.press(Canvas.FIRE);
		// Indexed by level, so a level repeated within the run fails the check below.
		boolean played[] = new boolean[15];
		for (int round = 0; round < 3; round++) {
			assertEquals(46, game.state);
			assertEquals(0, FarmScene.difficulty);
			assertFalse(played[FarmScene.level]);
			played[FarmScene.level] = true;
			endRound(true);
		}
		assertEquals(3, GameState.successCount);
		assertTrue(game.messages.text.startsWith("田地"));
		// Five frames later the state is still 46, so the message stays until FIRE.
		Phone.frames(5);
		assertEquals(46, game.state);
		Phone.press(Canvas.FIRE);
		Phone.frame();
		assertEquals(18, game.state);
	}

	@Test
	public void aHardRunTakesALifeForEachLossUntilNoneIsLeft() {
		GameState game = Phone.newGame();
		// Only index 1 holds lives, two of them.
		GameState.lives = new int[] { 0, 2, 0 };
		for (int i = 0; i < 3; i++) {
			Phone.press(Canvas.DOWN);
		}
		Phone.press(Canvas.FIRE);
		for (int i = 0; i < 3; i++) {
			Phone.press(Canvas.UP);
		}
		Phone.press(Canvas.FIRE);
		assertEquals(1, FarmScene.difficulty);
		endRound(false);
		// A single loss takes one life from index 1.
		assertArrayEquals(new int[] { 0, 1, 0 }, GameState.lives);
		endRound(false);
		// The third loss finds no life left but still counts in failCount, and the game ends on
		// state 18 with prompt 4.
		endRound(false);
		assertArrayEquals(new int[] { 0, 0, 0 }, GameState.lives);
		assertEquals(3, GameState.failCount);
		assertEquals(18, game.state);
		assertEquals(MessageBox.PROMPTS[4], game.messages.text);
	}

	@Test
	public void aChallengeReplaysItsLevelWithAHardFifthRoundAndScoresTheStreak() {
		// The value 99 is set first so that the reset to 0 on start can be seen.
		FarmScene.challengeScore = 99;
		startChallenge(2);
		assertEquals(0, FarmScene.challengeScore);
		for (int round = 1; round <= 5; round++) {
			assertEquals(2, FarmScene.level);
			assertEquals(round == 5 ? 1 : 0, FarmScene.difficulty);
			endRound(true);
			// The first win adds 10 and each later one 15: round 3 gives 10*3 + 2*5 = 40.
			assertEquals(10 * round + (round - 1) * 5, FarmScene.challengeScore);
		}
		assertEquals(46, Phone.game.state);
	}

	@Test
	public void aChallengeScoresByTheLevelsTier() {
		int scores[] = { 10, 20, 20, 40 };
		for (int tier = 1; tier <= 4; tier++) {
			startChallenge(14);
			// Each new challenge shows tier 1 for level 14 even after the last pass set another,
			// so the tier is overwritten before the win.
			assertEquals(1, FarmScene.levelTiers[14]);
			FarmScene.levelTiers[14] = tier;
			endRound(true);
			assertEquals(scores[tier - 1], FarmScene.challengeScore);
			// A loss ends the challenge, so the next pass starts a new one.
			endRound(false);
		}
	}

	@Test
	public void twentyWinsRaiseTheTierAndUploadTheScore() {
		startChallenge(1);
		for (int round = 0; round < 20; round++) {
			endRound(true);
		}
		assertEquals(2, FarmScene.levelTiers[1]);
		assertEquals(1, GameState.clearedLevels);
		// 295 after twenty wins; the asserts below show roundsWon back at 0, nextScreen 65 set by
		// FIRE, and state 18 one frame later.
		assertEquals(295, FarmScene.challengeScore);
		assertEquals("挑战成功！可以开垦新的田地！", Phone.game.messages.text);
		assertEquals(0, FarmScene.roundsWon);
		Phone.press(Canvas.FIRE);
		assertEquals(65, GameState.nextScreen);
		Phone.frame();
		assertEquals(18, Phone.game.state);
	}

	@Test
	public void aLostChallengeWithoutAScoreGoesBackToTheField() {
		startChallenge(0);
		endRound(false);
		assertEquals(18, Phone.game.state);
		assertEquals(0, FarmScene.roundsWon);
	}

	@Test
	public void theBackKeyEndsAChallengeAndItsScoreIsUploaded() {
		startChallenge(2);
		endRound(true);
		// Key code -7 is the value handed to SdkBridge as the right soft key.
		Phone.press(-7);
		assertEquals(65, GameState.nextScreen);
		Phone.frame();
		assertEquals(18, Phone.game.state);
		assertEquals(0, FarmScene.roundsWon);
	}

	@Test
	public void practiceIsOneRoundAndLeavesTheModeAsARun() {
		Phone.practice(7);
		// FarmScene.state is 2 during practice and 0 after it.
		assertEquals(2, FarmScene.state);
		endRound(true);
		assertEquals(18, Phone.game.state);
		assertEquals(0, FarmScene.state);
	}

	@Test
	public void aRunPicksOnlyUnlockedLevelsAndNeedsOne() {
		GameState game = Phone.newGame();
		// Only levels 1, 4 and 14 have a nonzero tier, so a run of three rounds must play all
		// three.
		FarmScene.levelTiers = new int[] { 0, 2, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3 };
		boolean played[] = new boolean[15];
		Phone.press(Canvas.FIRE);
		for (int round = 0; round < 3; round++) {
			played[FarmScene.level] = true;
			endRound(true);
		}
		assertTrue(played[1] && played[4] && played[14]);
		Phone.press(Canvas.FIRE);
		Phone.frame();
		// With no level unlocked, FIRE leaves the game on state 18, and the same holds when
		// levelCount is 0.
		FarmScene.levelTiers = new int[15];
		Phone.press(Canvas.FIRE);
		assertEquals(18, game.state);
		GameState.levelCount = 0;
		Phone.press(Canvas.FIRE);
		assertEquals(18, game.state);
	}

}

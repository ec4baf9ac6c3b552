/*
 * Drives GameState through Phone's key presses and frames, checking that the state moves between
 * 18, the field, and 46, a mini-game, and how tapped and held arrows move the ball.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameStateTest {

	@Test
	public void practiceOnBreakfastPlaysLevelZeroAndReturnsToTheField() {
		GameState game = Phone.newGame();
		assertEquals(18, game.state);
		// Two downs move the menu from 闯关 to 练习, so FIRE starts a practice round on chosenLevel 0.
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		Phone.frame();
		assertEquals(46, game.state);
		assertEquals(0, FarmScene.level);
		Phone.press(Canvas.FIRE);
		Phone.frames(60);
		assertEquals(18, game.state);
	}

	/**
	 * In 滚粪球 up moves the ball 5 px left and down 5 px right.
	 */
	@Test
	public void aTapMovesOneStepAndAHeldArrowMovesUntilItIsLetGo() {
		Phone.practice(14);
		GameState game = Phone.game;
		int x = FarmScene.posX;
		Phone.press(Canvas.UP);
		Phone.frame();
		assertEquals(x - 5, FarmScene.posX);
		int down = game.getKeyCode(Canvas.DOWN);
		game.keyPressed(down);
		Phone.frames(3);
		Phone.press(Canvas.FIRE);
		assertEquals(x + 15, FarmScene.posX);
		game.keyReleased(down);
		Phone.frame();
		// With the arrow released, frame sets direction back to 0, so the ball stays where it was.
		assertEquals(x + 15, FarmScene.posX);
		assertEquals(0, game.direction);
	}

}

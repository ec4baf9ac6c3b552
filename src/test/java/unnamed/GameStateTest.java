package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameStateTest {

	@Test
	public void practiceOnBreakfastPlaysLevelZeroAndReturnsToTheField() {
		GameState game = Phone.newGame();
		assertEquals(18, game.state);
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

}

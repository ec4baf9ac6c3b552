/*
 * Builds a ScreenCanvas with a TitleScreen in slot 0 and a ConfirmScreen in slot 1 of
 * Screens.screens, then drives it by key code and frame to check the dialog's choice, layout and
 * closing. It also reads pixels of Phone.screen to check the title screen's bars and soft-key
 * labels. Navigator's lastScreen and pendingScreen are static, so each is set for one frame and
 * then reset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/**
 * The SDK's title screen and confirm dialog on the project's screen canvas.
 */
public class ScreensTest {

	/**
	 * Shared by dialog and press; each dialog call replaces it.
	 */
	static ScreenCanvas canvas;

	/**
	 * Each call builds a fresh canvas and dialog and runs one frame before returning.
	 */
	static ConfirmScreen dialog(String message) {
		Phone.start();
		canvas = new ScreenCanvas();
		ConfirmScreen confirm = new ConfirmScreen();
		confirm.showMessage(message);
		Screens.screens[0] = new TitleScreen();
		Screens.screens[1] = confirm;
		canvas.frame();
		return confirm;
	}

	static void press(int action) {
		// Only keyPressed is sent, with no release, unlike Phone.press.
		canvas.keyPressed(canvas.getKeyCode(action));
		canvas.frame();
	}

	@Test
	public void confirmGivesOneAndCancelTwoAndEachClosesTheDialog() {
		ConfirmScreen confirm = dialog("确定吗？");
		press(Canvas.FIRE);
		assertEquals(1, confirm.selection);
		assertNull(Screens.screens[1]);
		confirm = dialog("确定吗？");
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(2, confirm.selection);
		assertNull(Screens.screens[1]);
		confirm = dialog("确定吗？");
		// Two DOWN presses wrap back to the confirm entry, which gives 1 again.
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(1, confirm.selection);
	}

	@Test
	public void aShortMessageGetsTheSmallDialogAndALongOneTheLarger() {
		ConfirmScreen confirm = dialog("确定吗？");
		// A one-line message gets y 120 and height 80, with the list at x 60 and both buttons on
		// one row inside the box.
		assertEquals(120, confirm.y);
		assertEquals(80, confirm.height);
		ScrollList list = (ScrollList) confirm.components.lastElement();
		assertEquals(1, list.lines.length);
		assertEquals(60, list.x);
		assertTrue(list.x + list.width <= confirm.x + confirm.width && list.y + list.height <= confirm.y + confirm.height);
		MenuItem ok = (MenuItem) list.allElements.elementAt(0);
		MenuItem cancel = (MenuItem) list.allElements.elementAt(1);
		assertEquals(ok.y, cancel.y);
		assertEquals(ok.x + ok.width, cancel.x);
		assertTrue(ok.y + ok.height <= confirm.y + confirm.height);

		// A message wider than the box moves y up to 80 and doubles the height to 160.
		confirm = dialog("这是一条很长的消息，它比对话框的宽度还要长得多，所以会分成几行显示。");
		assertEquals(80, confirm.y);
		assertEquals(160, confirm.height);
		list = (ScrollList) confirm.components.lastElement();
		assertTrue(list.lines.length > 1);
		for (int i = 0; i < list.lines.length; i++) {
			// Every wrapped line must measure no more than 218 pixels in the default font.
			assertTrue(Fonts.defaultFont.stringWidth(list.lines[i]) <= 218);
		}
	}

	@Test
	public void theSdkClosesTheDialogOrRestoresTheSavedScreensByScreenId() {
		ConfirmScreen confirm = dialog("确定吗？");
		// lastScreen 98 for one frame closes the dialog without a choice, so selection stays 0.
		Navigator.lastScreen = 98;
		canvas.frame();
		Navigator.lastScreen = 0;
		assertNull(Screens.screens[1]);
		assertEquals(0, confirm.selection);
		TitleScreen saved = new TitleScreen();
		Screens.saved[0] = saved;
		// pendingScreen 99 puts saved[0] back into screens[0] as the same object.
		Navigator.pendingScreen = 99;
		canvas.frame();
		Navigator.pendingScreen = 0;
		assertTrue(Screens.screens[0] == saved);
	}

	@Test
	public void theTitleScreenDrawsItsBarsAndSoftKeyLabels() {
		Phone.start();
		TitleScreen title = new TitleScreen();
		Graphics g = Phone.screen.getGraphics();
		title.paint(g);
		// Pairs of y and colour, sampled at x 120 from the top bar down to the bottom bar.
		int bands[][] = { { 5, 0x686666 }, { 13, 0x262425 }, { 24, 0x3f770a }, { 100, 0xffffff }, { 296, 0x3f770a },
				{ 300, 0x686666 }, { 318, 0x262425 } };
		for (int i = 0; i < bands.length; i++) {
			assertEquals(bands[i][1], Phone.pixel(120, bands[i][0]));
		}
		int left = Fonts.defaultFont.stringWidth(title.buttonLabels[0]);
		int right = Fonts.defaultFont.stringWidth(title.buttonLabels[1]);
		// The left label runs from x 9 and the right label ends at x 231.
		assertTrue(whiteIn(9, 9 + left));
		assertTrue(whiteIn(231 - right, 231));
		// No light pixels outside the labels, allowing a 2-pixel margin next to each.
		assertTrue(!whiteIn(0, 9) && !whiteIn(9 + left + 2, 231 - right - 2) && !whiteIn(232, 240));
	}

	/**
	 * Whether the bottom bar has light (text) pixels from x0 up to x1.
	 */
	static boolean whiteIn(int x0, int x1) {
		for (int x = x0; x < x1; x++) {
			for (int y = 297; y < 320; y++) {
				// A pixel counts as light only when each channel is at least 0x80: 0xffffff
				// passes, while 0x3f770a fails on its first byte, 0x3f.
				if ((Phone.pixel(x, y) & 0x808080) == 0x808080) {
					return true;
				}
			}
		}
		return false;
	}

}

package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers of the mini-games. An anchor of 0 is top left, as on Graphics.
 */
public class Painter {

	static void drawImage(Graphics g, Image image, int x, int y, int anchor) {
		g.drawImage(image, x, y, anchor);
	}

	static void drawRegion(Graphics g, Image image, int srcX, int srcY, int width, int height, int transform, int x,
			int y) {
		g.drawRegion(image, srcX, srcY, width, height, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}

	static void drawText(Graphics g, String text, int x, int y, int color, int anchor) {
		g.setColor(color);
		g.setFont(GameState.font);
		g.drawString(text, x, y, anchor);
	}

	/**
	 * Splits text into lines no wider than width, breaking between characters.
	 */
	static String[] wrap(String text, int width, Font font) {
		Vector lines = new Vector();
		int start = 0;
		for (int end = 1; end <= text.length(); end++) {
			if (end - start > 1 && font.substringWidth(text, start, end - start) > width) {
				lines.addElement(text.substring(start, end - 1));
				start = end - 1;
			}
		}
		lines.addElement(text.substring(start));
		String result[] = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

}

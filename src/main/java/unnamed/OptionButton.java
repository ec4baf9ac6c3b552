/*
 * A parentless black MenuItem whose paint draws its text, then a frame around it.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A dialog button, drawn framed.
 */
public class OptionButton extends MenuItem {

	OptionButton(String text, Font font) {
		super(null, 0, text, font);
	}

	public static OptionButton create(String text, Font font) {
		return new OptionButton(text, font);
	}

	public void paint(Graphics g) {
		super.paint(g);
		// Drawn in the colour super.paint has just set.
		g.drawRect(x, y, width - 4, height - 1);
	}

}

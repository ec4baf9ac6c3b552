package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A line of text on an SDK screen; in a list, trailing items share the row of the item before.
 */
public class MenuItem extends Component {

	public String text;
	public int color;
	boolean trailing;

	public MenuItem(BaseScreen parent, int color, String text, Font font) {
		this.parent = parent;
		this.color = color;
		this.text = text;
		this.font = font;
		width = font.stringWidth(text) + 8;
		height = font.getHeight() + 4;
	}

	public void paint(Graphics g) {
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x + 4, y + 2, Graphics.LEFT | Graphics.TOP);
	}

}

package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A list under a message, which is wrapped to a width and centred on the screen.
 */
public class ScrollList extends ListPanel {

	String lines[];

	public static ScrollList create(String message, int maxWidth, Font font) {
		ScrollList list = new ScrollList();
		list.font = font;
		list.lines = Painter.wrap(message, maxWidth, font);
		return list;
	}

	int top() {
		return y + lines.length * font.getHeight() + 6;
	}

	public void paint(Graphics g) {
		g.setFont(font);
		g.setColor(0);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], parent.x + parent.width / 2, y + i * font.getHeight(), Graphics.HCENTER | Graphics.TOP);
		}
		super.paint(g);
	}

}

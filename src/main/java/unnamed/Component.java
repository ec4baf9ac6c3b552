package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A part of an SDK screen, with its bounds in screen coordinates.
 */
public abstract class Component {

	public BaseScreen parent;
	public int x;
	public int y;
	public int width;
	public int height;
	public Font font = Fonts.defaultFont;

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Called each frame through the screen's onRefresh.
	 */
	public void refresh() {
	}

	public abstract void paint(Graphics g);

}

package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An SDK screen: its bounds (the whole 240 x 320 screen until setMode), its content area, the
 * soft-key label indices and its components.
 */
public abstract class BaseScreen {

	public int x;
	public int y;
	public int width = 240;
	public int height = 320;
	public int areaX;
	public int areaY;
	public int areaWidth;
	public int areaHeight;
	public int leftIndex;
	public int rightIndex;
	public Font font = Fonts.defaultFont;
	public Vector components = new Vector();

	/**
	 * Mode 1 is a small dialog across the middle of the screen, mode 4 a larger one.
	 */
	public void setMode(byte mode) {
		if (mode == 1) {
			x = 0;
			y = 120;
			width = 240;
			height = 80;
		} else if (mode == 4) {
			x = 0;
			y = 80;
			width = 240;
			height = 160;
		}
	}

	public abstract void paint(Graphics g);

	public void paintOverlay(Graphics g) {
		for (int i = 0; i < components.size(); i++) {
			((Component) components.elementAt(i)).paint(g);
		}
	}

	public void onRefresh() {
		for (int i = 0; i < components.size(); i++) {
			((Component) components.elementAt(i)).refresh();
		}
	}

}

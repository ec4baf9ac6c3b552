package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An animated sprite of a mini-game, and the base of OptionItem: an option keeps its index, image
 * name, texts and value.
 */
public class Widget {

	int index;
	String image;
	String label;
	String hint;
	String detail;
	int value;

	Sheet sheet;
	byte frame;
	int tick;

	public Widget(int index) {
		this.index = index;
	}

	void setTexts(String label, String hint, String detail) {
		this.label = label;
		this.hint = hint;
		this.detail = detail;
	}

	void setValue(int value) {
		this.value = value;
	}

	/**
	 * Reads the sheet data dataName and its image imageName from folder, /res/ when null.
	 */
	void load(String dataName, String imageName, String folder) {
		sheet = new Sheet(dataName, imageName, folder);
		frame = 0;
		tick = 0;
	}

	/**
	 * Draws the current frame of animation anim with its bottom centre at x, y.
	 */
	void draw(Graphics g, byte anim, int x, int y) {
		g.drawRegion(sheet.image, frame * sheet.width, anim * sheet.height, sheet.width, sheet.height, 0, x, y,
				Graphics.HCENTER | Graphics.BOTTOM);
	}

}

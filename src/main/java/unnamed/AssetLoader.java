package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the field's sprites, GameState.sprites, each with the image of its id. The slots reach x
 * 292, so the field is drawn FIELD_LEFT pixels to the left to fit the 240-pixel screen.
 */
public class AssetLoader {

	static final int FIELD_LEFT = 64;
	Hashtable images = new Hashtable();
	boolean updating;

	/**
	 * While the list changes, paint leaves it out of the frame.
	 */
	public void beginUpdate(int tag) {
		updating = true;
	}

	public void endUpdate(int tag) {
		updating = false;
	}

	void paint(Graphics g) {
		if (updating) {
			return;
		}
		for (int i = 0; i < GameState.sprites.size(); i++) {
			Sprite sprite = (Sprite) GameState.sprites.elementAt(i);
			g.drawImage(image(sprite.imageId), sprite.x - FIELD_LEFT, sprite.y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	Image image(int id) {
		Integer key = new Integer(id);
		Image image = (Image) images.get(key);
		if (image == null) {
			image = GameState.loadImage("s" + id, 1, "/res/field/");
			images.put(key, image);
		}
		return image;
	}

}

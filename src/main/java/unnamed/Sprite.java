package unnamed;

/**
 * A marker on the field, drawn by AssetLoader with the image of its id.
 */
public class Sprite {

	int imageId;
	byte layer;
	String name;
	String label;
	int x;
	int y;
	byte anchor;
	int index;

	public Sprite(int imageId) {
		this.imageId = imageId;
	}

}

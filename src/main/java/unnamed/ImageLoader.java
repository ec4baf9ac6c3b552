package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads an image resource by its path.
 */
public class ImageLoader {

	public static Image load(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			throw new RuntimeException("cannot read " + path);
		}
	}

}

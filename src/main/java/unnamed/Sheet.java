package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * An animation sheet. Its data file holds plain numbers: the frame width and height, then the
 * frame count of each animation. Animation n is row n of the image and frame f its column f.
 */
public class Sheet {

	Image image;
	int width;
	int height;
	Animation frames[];

	Sheet(String dataName, String imageName, String folder) {
		int numbers[] = readNumbers((folder == null ? "/res/" : folder) + dataName + ".txt");
		width = numbers[0];
		height = numbers[1];
		frames = new Animation[numbers.length - 2];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new Animation();
			frames[i].count = (short) numbers[i + 2];
		}
		image = GameState.loadImage(imageName, 1, folder);
	}

	static int[] readNumbers(String path) {
		Vector values = new Vector();
		try {
			InputStream in = Sheet.class.getResourceAsStream(path);
			if (in == null) {
				throw new IOException(path);
			}
			int value = -1;
			for (int c = in.read();; c = in.read()) {
				if (c >= '0' && c <= '9') {
					value = (value < 0 ? 0 : value * 10) + c - '0';
					continue;
				}
				if (value >= 0) {
					values.addElement(new Integer(value));
				}
				value = -1;
				if (c < 0) {
					break;
				}
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("cannot read " + path);
		}
		int numbers[] = new int[values.size()];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = ((Integer) values.elementAt(i)).intValue();
		}
		return numbers;
	}

}

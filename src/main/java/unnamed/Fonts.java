package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The SDK screens' font.
 */
public class Fonts {

	public static Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

}

package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A menu line of a title screen, in the system font of the given size.
 */
public class TextItem extends MenuItem {

	public TextItem(TitleScreen parent, int color, String text, int fontSize) {
		super(parent, color, text, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize));
	}

}

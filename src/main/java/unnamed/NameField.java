package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The name column of a list panel's row.
 */
public class NameField extends MenuItem {

	public NameField(BaseScreen parent, int color, String text, Font font) {
		super(parent, color, text, font);
	}

}

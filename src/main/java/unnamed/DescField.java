package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The description column of a list panel's row.
 */
public class DescField extends MenuItem {

	public DescField(BaseScreen parent, int color, String text, Font font) {
		super(parent, color, text, font);
	}

}

/*
 * A confirm dialog with two buttons. showMessage builds a wrapping ScrollList that holds the
 * message, a confirm button and a cancel button. When the list reports an action, onAction stores
 * the choice in selection, calls the layout hook and clears Screens.screens[1]. The constructor
 * blocks the calling thread for 600 ms. showMessage must run before onRefresh or onAction, because
 * both use list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ConfirmScreen extends TitleScreen {

	/**
	 * Stays 0 until the list fires an action, then becomes 1 or 2.
	 */
	public int selection;
	private ScrollList list;
	public String confirmText;
	public String cancelText;

	public ConfirmScreen() {
		selection = 0;
		confirmText = "确定";
		cancelText = "取消";
		setMode((byte) 1);
		
		// Copies the bounds in force after setMode into the area fields that showMessage uses for
		// its layout.
		areaX = x;
		areaY = y;
		areaWidth = width;
		areaHeight = height;
		try {
			Thread.sleep(600L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public final void showMessage(String message) {
		// Wrap width is ten elevenths of the area, e.g. areaWidth 220 gives 200 pixels.
		int maxMessageWidth = areaWidth * 10 / 11;
		// long messages switch to the larger layout
		if (Fonts.defaultFont.stringWidth(message) > maxMessageWidth) {
			setMode((byte) 4);
		} else {
			setMode((byte) 1);
		}
		areaX = this.x;
		areaY = this.y;
		areaWidth = this.width;
		areaHeight = this.height;
		list = ScrollList.create(message, maxMessageWidth, Fonts.defaultFont);
		list.font = Fonts.defaultFont;
		OptionButton confirmButton = OptionButton.create(confirmText, Fonts.defaultFont);
		list.addItem(confirmButton);
		// Each button goes into selectable right after it is added, so selectable holds confirm
		// first and cancel second.
		list.selectable.addElement(list.allElements.lastElement());
		MenuItem cancelButton = OptionButton.create(cancelText, Fonts.defaultFont);
		list.addTrailing(cancelButton);
		cancelButton.width += 10;
		list.selectable.addElement(list.allElements.lastElement());
		list.wrap = true;
		list.cursor = 0;
		addComponent(list);
		// The list takes the middle half of the area's width, from 20 pixels below its top.
		list.setBounds(areaX + (areaWidth >> 2), areaY + 20, areaWidth >> 1, areaHeight - 20);
	}

	public final void paint(Graphics graphics) {
		graphics.setClip(x, y, width, height);
		graphics.setColor(16777215);
		graphics.fillRect(x, y, width, height);
		graphics.setColor(4158986);
		graphics.drawRect(x, y, width - 1, height - 1);
		// Black is left set for whatever draws after the white fill and border.
		graphics.setColor(0);
	}

	public final void onRefresh() {
		super.onRefresh();
		list.refresh();
		if (Navigator.lastScreen == 8 || Navigator.lastScreen == 99
				|| Navigator.lastScreen == 98) {
			Screens.screens[1] = null;
		}
	}

	public final void onAction(Object sender, int eventType) {
		if (sender == list) {
			// Cursor 0 gives selection 1 and any other cursor gives 2.
			if (list.cursor == 0) {
				selection = 1;
			} else {
				selection = 2;
			}
			layout();
			Screens.screens[1] = null;
		}
	}

	public void layout() {
	}
	
	public final void paintOverlay(Graphics g) {
		super.paintOverlay(g);
	}

}

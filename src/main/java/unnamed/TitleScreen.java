/*
 * Base screen with a 25-pixel title bar and a 25-pixel soft-key bar. paintTitleBar clears the
 * screen to white, draws the banded top and bottom bars, titleIcon and the title text. paint then
 * adds the left and right soft-key labels chosen by leftIndex and rightIndex. addComponent makes
 * this screen the parent of each widget it registers; addMenuItem and addListPanel build widgets
 * and register them through it. onRefresh calls Screens.restore when the pending screen is 99.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleScreen extends BaseScreen implements ActionListener {

	
	public String buttonLabels[] = { "返回游戏", "返回上一级" };
	
	private static Image titleIcon;	
	static {
		String menuTitles[] = { "排名", "成就", "挑战", "评论", "好友", "消息" };
		// Loaded once when the class initializes and shared by all instances.
		titleIcon = ImageLoader.load("/res/title_icon.png");
	}
	
	public TitleScreen() {
		areaX = 0;
		areaY = 25;
		areaWidth = width;
		// The area lies between the two bars, e.g. a height of 320 gives an area from y 25 that is
		// 270 pixels tall.
		areaHeight = this.height - 25 - 25;
		leftIndex = 0;
		rightIndex = 1;

	}

	public void paint(Graphics graphics) {
		paintTitleBar(graphics);
		// soft key labels in the bottom bar
		int barY = this.height - 25;
		graphics.setColor(16777215);
		// Subtraction binds tighter than a shift, so the offset is (25 - fontHeight) >> 1; a
		// 16-pixel font sits 4 pixels into the bar.
		graphics.drawString(buttonLabels[leftIndex], 9, barY + (25 - graphics.getFont().getHeight() >> 1), Graphics.LEFT | Graphics.TOP);
		graphics.drawString(buttonLabels[rightIndex], width - 9, barY + (25 - graphics.getFont().getHeight() >> 1), Graphics.RIGHT | Graphics.TOP);
	}

	protected final void paintBackButton(Graphics g) {
		int barY = this.height - 25;
		g.setColor(16777215);
		g.drawString(buttonLabels[leftIndex], 9, barY + (25 - g.getFont().getHeight() >> 1), Graphics.LEFT | Graphics.TOP);
	}

	protected final void paintTitleBar(Graphics graphics) {
		int textX = 0;
		graphics.setClip(x, y, width, height);
		graphics.setColor(16777215);
		graphics.fillRect(x, y, width, height);
		int lineY = y;
		graphics.setColor(6841958);
		// The top bands are 12, 11 and 2 pixels, 25 in all, which matches areaY.
		graphics.fillRect(x, lineY, width, 12);
		lineY += 12;
		graphics.setColor(2499621);
		graphics.fillRect(x, lineY, width, 11);
		lineY += 11;
		graphics.setColor(4159242);
		graphics.fillRect(x, lineY, width, 2);
		// The icon and title text use absolute coordinates, not x and y, and the text starts 7
		// pixels right of the icon.
		graphics.drawImage(titleIcon, 0, 0, Graphics.LEFT | Graphics.TOP);
		textX += titleIcon.getWidth();
		textX += 7;
		graphics.setColor(16777215);
		graphics.setFont(Fonts.defaultFont);
		graphics.drawString("移动游戏圈圈", textX, 25 - graphics.getFont().getHeight() >> 1, Graphics.LEFT | Graphics.TOP);
		// bottom bar, drawn upwards from the lower edge
		lineY = this.y + this.height;
		// Stacks the same bands upward from the bottom edge, 11, then 12, then 2, which again adds
		// up to 25.
		lineY -= 11;
		graphics.setColor(2499621);
		graphics.fillRect(x, lineY, width, 11);
		lineY -= 12;
		graphics.setColor(6841958);
		graphics.fillRect(x, lineY, width, 12);
		lineY -= 2;
		graphics.setColor(4159242);
		graphics.fillRect(x, lineY, width, 2);
	}

	public void onAction(Object sender, int eventType) {
	}

	public void onRefresh() {
		super.onRefresh();
		// Screens.restore runs only while Navigator.pendingScreen is 99.
		if (Navigator.pendingScreen == 99) {
			Screens.restore();
		}
	}

	public final void addComponent(Component widget) {
		widget.parent = this;
		components.addElement(widget);
	}

	public final MenuItem addMenuItem(String label, int positionY, int itemHeight, int fontSize) {
		MenuItem button = new TextItem(this, 3749173, label, fontSize);
		button.y = positionY;
		button.height = itemHeight;
		addComponent(button);
		return button;
	}

	/**
	 * Builds a non-scrolling, wrapping panel 25 pixels tall at positionY, with the title field as
	 * its item and the description field trailing. It selects item 0 and registers the panel with
	 * this screen.
	 */
	public final ListPanel addListPanel(String titleText, String descriptionText, int positionX, int positionY, int flags) {
		ListPanel panel = new ScrollPanel(this);
		panel.font = Fonts.defaultFont;
		panel.setBounds(0, positionY, width, 25);
		panel.scrollable = false;
		MenuItem nameField = new NameField(this, 0, titleText, font);
		nameField.y = 25;
		nameField.height = positionY;
		panel.addItem(nameField);
		nameField.width = 10;
		MenuItem descField = new DescField(this, 0, descriptionText, font);
		descField.y = 25;
		descField.height = positionY;
		panel.addTrailing(descField);
		descField.width += 4;
		panel.wrap = true;
		panel.setSelected(0);
		addComponent(panel);
		return panel;
	}

}

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

import unnamed.ConfirmScreen;
import unnamed.ScreenCanvas;
import unnamed.Screens;
import unnamed.TitleScreen;

/**
 * Example of the SDK screens: a title screen with a menu item and a list panel, then a confirm
 * dialog over it. The choice is printed once the dialog closes.
 */
public class ScreenExample extends MIDlet implements Runnable {

	protected void startApp() {
		if (Screens.screens[0] != null) {
			return;
		}
		TitleScreen title = new TitleScreen();
		title.addMenuItem("排行榜", 30, 24, Font.SIZE_MEDIUM);
		title.addListPanel("1", "农场主  1200分", 0, 60, 0);
		Screens.screens[0] = title;
		ScreenCanvas canvas = new ScreenCanvas();
		Display.getDisplay(this).setCurrent(canvas);
		new Thread(canvas).start();
		new Thread(this).start();
	}

	public void run() {
		ConfirmScreen confirm = new ConfirmScreen();
		confirm.showMessage("要离开移动游戏圈圈吗？");
		Screens.screens[1] = confirm;
		while (Screens.screens[1] == confirm) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
		System.out.println("selection " + confirm.selection);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

}

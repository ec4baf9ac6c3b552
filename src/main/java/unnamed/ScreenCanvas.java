package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Shows Screens.screens[0] with screens[1] over it, refreshes them each frame and hands up, down
 * and select to the list of the top screen.
 */
public class ScreenCanvas extends Canvas implements Runnable {

	int action;

	public ScreenCanvas() {
		setFullScreenMode(true);
	}

	public void run() {
		while (true) {
			frame();
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	void frame() {
		for (int i = 0; i < Screens.screens.length; i++) {
			BaseScreen screen = Screens.screens[i];
			if (screen != null) {
				screen.onRefresh();
			}
		}
		int key = action;
		action = 0;
		ListPanel list = topList();
		if (list != null && key == UP) {
			list.move(-1);
		} else if (list != null && key == DOWN) {
			list.move(1);
		} else if (list != null && key == FIRE) {
			list.select();
		}
	}

	/**
	 * The last list of the top screen, or null.
	 */
	ListPanel topList() {
		BaseScreen top = Screens.screens[1] != null ? Screens.screens[1] : Screens.screens[0];
		for (int i = top == null ? -1 : top.components.size() - 1; i >= 0; i--) {
			if (top.components.elementAt(i) instanceof ListPanel) {
				return (ListPanel) top.components.elementAt(i);
			}
		}
		return null;
	}

	protected void keyPressed(int keyCode) {
		action = keyCode == KEY_NUM5 ? FIRE : getGameAction(keyCode);
	}

	protected void paint(Graphics g) {
		g.setClip(0, 0, 240, 320);
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		for (int i = 0; i < Screens.screens.length; i++) {
			BaseScreen screen = Screens.screens[i];
			if (screen != null) {
				screen.paint(g);
				screen.paintOverlay(g);
			}
		}
	}

}

package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A message drawn over the current screen until select closes it. While it shows, the scene below
 * does not update.
 */
public class MessageBox {

	/**
	 * Prompts by number; only prompt 4, the end of a hard run, is used by this part of the game.
	 */
	static final String PROMPTS[] = { "", "", "", "", "困难模式结束！" };
	String text;

	/**
	 * Every caller passes style 0 and a box that waits for select, so those are the only look.
	 */
	void show(String text, int style, boolean wait, boolean timed) {
		this.text = text;
	}

	void showPrompt(int n) {
		show(PROMPTS[n], 0, true, false);
	}

	boolean isShowing() {
		return text != null;
	}

	void close() {
		text = null;
	}

	void paint(Graphics g) {
		if (text == null) {
			return;
		}
		String lines[] = Painter.wrap(text, 180, GameState.font);
		int lineHeight = GameState.font.getHeight() + 2;
		int height = (lines.length + 1) * lineHeight + 20;
		int top = 160 - height / 2;
		g.setClip(0, 0, 240, 320);
		g.setColor(0xffffff);
		g.fillRect(20, top, 200, height);
		g.setColor(0);
		g.drawRect(20, top, 199, height - 1);
		for (int i = 0; i < lines.length; i++) {
			Painter.drawText(g, lines[i], 120, top + 10 + i * lineHeight, 0, Graphics.HCENTER | Graphics.TOP);
		}
		Painter.drawText(g, "确定", 120, top + 10 + lines.length * lineHeight, 0x3366cc,
				Graphics.HCENTER | Graphics.TOP);
	}

}

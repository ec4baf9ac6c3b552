package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game canvas and its frame loop. nextState is the state the loop switches to: 18 the field
 * screen with the menu, 46 a mini-game, 53 a lost challenge, which goes back to the field.
 * nextScreen is where to go once the message box is closed: 18 the field, 65 the field after the
 * challenge score is uploaded.
 */
public class GameState extends Canvas implements Runnable {

	static final String MENU[] = { "闯关", "挑战", "练习", "困难模式", "游戏中心", "更多游戏" };
	static final int UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8, SELECT = 16, BACK = 32;
	static final int ARROWS = UP | DOWN | LEFT | RIGHT;

	static Random random = new Random();
	static Font font = Fonts.defaultFont;
	static int colorA = 0x33cc33;
	static int colorB = 0xffcc00;
	static int colorC = 0xff3300;
	static Image digitImage;
	static Vector sprites = new Vector();
	static Vector hazards = new Vector();
	static int hazardTarget;
	static int level;
	static int levelCount;
	static boolean hardMode;
	static int lives[] = new int[3];
	static int successCount;
	static int failCount;
	static int clearedLevels;
	static boolean newFieldUnlocked;
	static Object levelData;
	static int nextState;
	static int nextScreen;
	static int pendingMenu;
	static int pendingScore;
	static int savedScore;
	/** Keys pressed since the last frame, and those this frame reports. */
	static int newKeys;
	static int keys;

	int state;
	long gameTime;
	/** The keys held now; direction goes back to 0 while no arrow is held. */
	int heldKeys;
	int direction;
	int menuIndex;
	int chosenLevel;
	MessageBox messages = new MessageBox();
	FarmScene scene = new FarmScene(this);

	/**
	 * A new game: the plainest farm with a marker of each kind, and all fifteen mini-games unlocked at
	 * tier 1.
	 */
	public GameState() {
		setFullScreenMode(true);
		level = 1;
		Hazard.mode = 1;
		hazards.removeAllElements();
		for (int kind = 0; kind < 4; kind++) {
			hazards.addElement(new Hazard(kind));
		}
		hazardTarget = 6;
		levelCount = 3;
		for (int i = 0; i < FarmScene.levelTiers.length; i++) {
			FarmScene.levelTiers[i] = 1;
		}
		lives = new int[] { 1, 1, 1 };
		successCount = 0;
		failCount = 0;
		clearedLevels = 0;
		hardMode = false;
		nextState = 18;
		nextScreen = 0;
	}

	public void run() {
		while (true) {
			gameTime = System.currentTimeMillis();
			frame();
			repaint();
			serviceRepaints();
			long wait = 60 - (System.currentTimeMillis() - gameTime);
			try {
				Thread.sleep(wait > 10 ? wait : 10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	void frame() {
		boolean steering;
		synchronized (GameState.class) {
			keys = newKeys;
			newKeys = 0;
			steering = (heldKeys & ARROWS) != 0;
		}
		// a held arrow moves every frame, a tap one step, and letting go of the last arrow stops
		if (!steering) {
			direction = 0;
		}
		if (messages.isShowing()) {
			if (isSelectPressed()) {
				messages.close();
			}
		} else if (nextScreen != 0) {
			if (nextScreen == 65) {
				NetSdk.uploadScore(FarmScene.challengeScore);
			}
			nextScreen = 0;
			nextState = 18;
		} else if (state == 46) {
			scene.handleInput();
			// a round ended by the back key is not updated again
			if (playing()) {
				scene.update();
			}
			if (!steering) {
				direction = 0;
			}
		} else if (state == 18) {
			menuInput();
		}
		if (nextState == 53) {
			nextState = 18;
		}
		if (nextState != state) {
			state = nextState;
			if (state == 18) {
				sprites.removeAllElements();
				Hazard.refreshMarkers();
			}
		}
	}

	/**
	 * Whether a round is on. Once finishRound leaves it for another screen, the round's images are
	 * gone and the field is drawn under the message instead.
	 */
	boolean playing() {
		return state == 46 && nextState == 46 && nextScreen == 0;
	}

	void menuInput() {
		if (isUpPressed()) {
			menuIndex = (menuIndex + MENU.length - 1) % MENU.length;
		}
		if (isDownPressed()) {
			menuIndex = (menuIndex + 1) % MENU.length;
		}
		int count = FarmScene.levelNames.length;
		if (isLeftPressed()) {
			chosenLevel = (chosenLevel + count - 1) % count;
		}
		if (isRightPressed()) {
			chosenLevel = (chosenLevel + 1) % count;
		}
		if (!isSelectPressed()) {
			return;
		}
		// the menu line is the FarmScene state: 0 a run, 1 a challenge, 2 a practice round
		if (menuIndex == 3) {
			hardMode = !hardMode;
		} else if (menuIndex == 4) {
			NetSdk.openGameCenter();
		} else if (menuIndex == 5) {
			NetSdk.openMoreGames();
		} else if (menuIndex == 0) {
			FarmScene.state = 0;
			scene.setupLevel();
		} else {
			FarmScene.state = menuIndex;
			FarmScene.level = chosenLevel;
			if (menuIndex == 1) {
				FarmScene.challengeScore = 0;
			}
			scene.loadStage();
		}
	}

	protected void paint(Graphics g) {
		if (playing()) {
			scene.paint(g);
		} else {
			paintField(g);
		}
		messages.paint(g);
	}

	void paintField(Graphics g) {
		g.setClip(0, 0, 240, 320);
		fillArea(g, 0, 0, 240, 320);
		Hazard.renderer.paint(g);
		int lineHeight = font.getHeight() + 2;
		g.setColor(0);
		g.fillRect(0, 0, 240, 6 + (MENU.length + 2) * lineHeight);
		for (int i = 0; i < MENU.length; i++) {
			String line = MENU[i];
			if (i == 3) {
				line += hardMode ? "：开" : "：关";
			}
			Painter.drawText(g, (i == menuIndex ? "> " : "  ") + line, 10, 4 + i * lineHeight,
					i == menuIndex ? 0xffff00 : 0xffffff, 0);
		}
		int y = 4 + MENU.length * lineHeight;
		Painter.drawText(g, "< " + FarmScene.levelNames[chosenLevel] + " " + FarmScene.levelTiers[chosenLevel]
				+ "级 >", 10, y, 0xffffff, 0);
		Painter.drawText(g, "成功" + successCount + " 失败" + failCount + " 生命" + lives[0] + "/" + lives[1]
				+ "/" + lives[2], 10, y + lineHeight, 0xffffff, 0);
	}

	int key(int keyCode) {
		int action = getGameAction(keyCode);
		return keyCode == -7 ? BACK : keyCode == KEY_NUM5 || action == FIRE ? SELECT : action == Canvas.UP ? UP
				: action == Canvas.DOWN ? DOWN : action == Canvas.LEFT ? LEFT : action == Canvas.RIGHT ? RIGHT : 0;
	}

	protected void keyPressed(int keyCode) {
		int key = key(keyCode);
		synchronized (GameState.class) {
			newKeys |= key;
			heldKeys |= key;
		}
	}

	protected void keyReleased(int keyCode) {
		int key = key(keyCode);
		synchronized (GameState.class) {
			heldKeys &= ~key;
		}
	}

	/**
	 * Each key reports its press once, in the frame after it.
	 */
	static boolean pressed(int key) {
		boolean down = (keys & key) != 0;
		keys &= ~key;
		return down;
	}

	static boolean isUpPressed() {
		return pressed(UP);
	}

	static boolean isDownPressed() {
		return pressed(DOWN);
	}

	static boolean isLeftPressed() {
		return pressed(LEFT);
	}

	static boolean isRightPressed() {
		return pressed(RIGHT);
	}

	static boolean isSelectPressed() {
		return pressed(SELECT);
	}

	static boolean isBackPressed() {
		return pressed(BACK);
	}

	/**
	 * Loads /res/name.png, or name.png in folder when it is not null. group is not used here:
	 * each image is a file of its own.
	 */
	static Image loadImage(String name, int group, String folder) {
		return ImageLoader.load((folder == null ? "/res/" : folder) + name + ".png");
	}

	/**
	 * Draws value with the digit strip digits, ten digits side by side, from x, y by anchor.
	 * Below zero it shows 0.
	 */
	static void drawNumber(Graphics g, Image digits, int value, int x, int y, int anchor) {
		String text = String.valueOf(value < 0 ? 0 : value);
		int width = digits.getWidth() / 10;
		for (int i = 0; i < text.length(); i++) {
			g.drawRegion(digits, (text.charAt(i) - '0') * width, 0, width, digits.getHeight(), 0, x + i * width, y,
					anchor);
		}
	}

	/**
	 * Fills an area with the field's colour.
	 */
	static void fillArea(Graphics g, int x, int y, int width, int height) {
		g.setColor(0x669933);
		g.fillRect(x, y, width, height);
	}

}

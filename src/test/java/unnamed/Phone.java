package unnamed;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import in.GameMidlet;

/**
 * MicroEmulator's phone without a window, and a game driven frame by frame as its loop drives it.
 */
class Phone {

	static final int FRAME_MS = 60;
	static Image screen;
	static GameState game;
	/** The key code that hold keeps down, 0 for none. */
	static int held;

	static synchronized void start() {
		if (screen != null) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		final DisplayComponent component = new NoUiDisplayComponent();
		final InputMethod input = new J2SEInputMethod();
		final FontManager fonts = new J2SEFontManager();
		final DeviceDisplay display[] = new DeviceDisplay[1];
		EmulatorContext context = new EmulatorContext() {
			public DisplayComponent getDisplayComponent() {
				return component;
			}

			public InputMethod getDeviceInputMethod() {
				return input;
			}

			public DeviceDisplay getDeviceDisplay() {
				return display[0];
			}

			public FontManager getDeviceFontManager() {
				return fonts;
			}

			public InputStream getResourceAsStream(String name) {
				return Phone.class.getResourceAsStream(name);
			}

			public boolean platformRequest(String url) {
				return false;
			}
		};
		display[0] = new J2SEDeviceDisplay(context);
		try {
			DeviceFactory.setDevice(DeviceImpl.create(context, Phone.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION,
					J2SEDevice.class));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		MIDletBridge.setCurrentMIDlet(new GameMidlet());
		screen = Image.createImage(240, 320);
	}

	/**
	 * A new game as GameMidlet starts it, on its first frame: the field screen.
	 */
	static GameState newGame() {
		start();
		GameState.random = new Random(7);
		// what a test left of a round in progress
		FarmScene.mainSprite = FarmScene.secondSprite = FarmScene.thirdSprite = FarmScene.gameItemSprite = null;
		FarmScene.gameImage = FarmScene.fruitImage = null;
		FarmScene.roundsWon = 0;
		FarmScene.difficulty = 0;
		game = new GameState();
		held = 0;
		GameMidlet.canvas = game;
		new Hazard();
		game.gameTime = 1000000;
		frame();
		return game;
	}

	static void frame() {
		if (game.gameTime > 1000000 + 3000 * FRAME_MS) {
			throw new AssertionError("no result in 3000 frames");
		}
		game.gameTime += FRAME_MS;
		game.frame();
		Graphics g = screen.getGraphics();
		game.paint(g);
	}

	static void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/**
	 * Taps a key by its game action, or a key code when action is negative, pressed and let go
	 * before the frame that reads it.
	 */
	static void press(int action) {
		int keyCode = action < 0 ? action : game.getKeyCode(action);
		game.keyPressed(keyCode);
		game.keyReleased(keyCode);
		frame();
	}

	/**
	 * Starts a practice round of level from the field screen's menu.
	 */
	static FarmScene practice(int level) {
		newGame();
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		for (int i = 0; i < level; i++) {
			press(Canvas.RIGHT);
		}
		press(Canvas.FIRE);
		return game.scene;
	}

	/**
	 * Runs frames until the round is over and the field screen is back; true for a win.
	 */
	static boolean finish() {
		for (int i = 0; i < 2000 && game.state != 18; i++) {
			frame();
		}
		if (game.state != 18) {
			throw new AssertionError("the round did not end");
		}
		return game.scene.success;
	}

	/**
	 * Holds the key of a game action, 0 for none, the way a player steers: a new key is pressed
	 * after the old one is let go.
	 */
	static void hold(int action, int direction) {
		if (game.direction == direction) {
			frame();
			return;
		}
		if (held != 0) {
			game.keyReleased(held);
		}
		held = action == 0 ? 0 : game.getKeyCode(action);
		if (held != 0) {
			game.keyPressed(held);
		}
		frame();
	}

	static int pixel(int x, int y) {
		int rgb[] = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

}

package in;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameState;
import unnamed.Hazard;
import unnamed.NetSdk;

/**
 * The start: sets up the network front and turns it on, sets up the game canvas and the field, then
 * logs in.
 */
public class GameMidlet extends MIDlet {

	public static GameState canvas;

	protected void startApp() {
		if (canvas != null) {
			return;
		}
		NetSdk.init();
		NetSdk.netReady = true;
		canvas = new GameState();
		new Hazard();
		Display.getDisplay(this).setCurrent(canvas);
		new Thread(canvas).start();
		NetSdk.login();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

}

package unnamed;

/**
 * The screens shown: 0 the main screen, 1 a dialog over it, or null.
 */
public class Screens {

	public static BaseScreen screens[] = new BaseScreen[2];
	/** What restore() brings back. */
	public static BaseScreen saved[] = new BaseScreen[2];

	public static void restore() {
		screens[0] = saved[0];
		screens[1] = saved[1];
	}

}

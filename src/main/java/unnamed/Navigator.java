package unnamed;

/**
 * The SDK's screen ids: the screen left last and the screen asked for next. 99 asks for the saved
 * screens back; 8, 98 and 99 close a confirm dialog.
 */
public class Navigator {

	public static int lastScreen;
	public static int pendingScreen;

}

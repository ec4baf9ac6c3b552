package unnamed;

/**
 * Told when a list's item is chosen.
 */
public interface ActionListener {

	void onAction(Object sender, int eventType);

}

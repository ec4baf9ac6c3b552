package unnamed;

/**
 * A list panel of a screen.
 */
public class ScrollPanel extends ListPanel {

	public ScrollPanel(BaseScreen parent) {
		this.parent = parent;
	}

}

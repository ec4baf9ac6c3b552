/*
 * A Widget whose image, label and hint come from the static tables at its index, so those tables
 * must be filled before any construction.
 */
package unnamed;

public class OptionItem extends Widget {

	static String labels[];
	static String hints[];
	static String images[];
	static String keys[];

	public OptionItem(int index, int value) {
		super(index);
		// Reads this.index as set by the superclass constructor, not the raw argument.
		image = images[this.index];
		setTexts(labels[this.index], hints[this.index], null);
		setValue(value);
	}

}

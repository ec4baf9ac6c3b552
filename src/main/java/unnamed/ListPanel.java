package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Items in rows: addItem starts a row and addTrailing adds to the last one. selectable holds the
 * items that the cursor moves over; select tells the screen's onAction.
 */
public class ListPanel extends Component {

	public Vector allElements = new Vector();
	public Vector selectable = new Vector();
	public int cursor;
	public boolean wrap;
	public boolean scrollable = true;

	public void addItem(MenuItem item) {
		item.trailing = false;
		allElements.addElement(item);
	}

	public void addTrailing(MenuItem item) {
		item.trailing = true;
		allElements.addElement(item);
	}

	public void setSelected(int index) {
		cursor = index;
	}

	/**
	 * Moves the cursor by step; past an end it wraps when wrap is set and stops otherwise.
	 */
	public void move(int step) {
		int count = selectable.size();
		if (count == 0) {
			return;
		}
		cursor += step;
		if (cursor < 0) {
			cursor = wrap ? count - 1 : 0;
		} else if (cursor >= count) {
			cursor = wrap ? 0 : count - 1;
		}
	}

	public void select() {
		if (parent instanceof ActionListener) {
			((ActionListener) parent).onAction(this, 0);
		}
	}

	/**
	 * Where the first row starts.
	 */
	int top() {
		return y;
	}

	/**
	 * Lays the items out in their rows from the panel's top left.
	 */
	public void refresh() {
		int rowX = x;
		int rowY = top();
		int rowHeight = 0;
		for (int i = 0; i < allElements.size(); i++) {
			MenuItem item = (MenuItem) allElements.elementAt(i);
			if (i > 0 && !item.trailing) {
				rowY += rowHeight;
				rowX = x;
				rowHeight = 0;
			}
			item.x = rowX;
			item.y = rowY;
			rowX += item.width;
			rowHeight = Math.max(rowHeight, item.height);
		}
	}

	public void paint(Graphics g) {
		Object chosen = cursor < selectable.size() ? selectable.elementAt(cursor) : null;
		for (int i = 0; i < allElements.size(); i++) {
			MenuItem item = (MenuItem) allElements.elementAt(i);
			if (item == chosen) {
				g.setColor(0xcce8ff);
				g.fillRect(item.x, item.y, item.width - 4, item.height);
			}
			item.paint(g);
		}
	}

}

/*
 * Item sink that appends each added object to a list in arrival order, keeping duplicates and
 * nulls.
 */
package app.spatial;

import java.util.ArrayList;

public class ObjectCollector implements ItemSink {
	private ArrayList items = new ArrayList();

	public ObjectCollector() {
	}

	@Override
	public void add(Object item) {
		items.add(item);
	}


	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList getItems() {
		return items;
	}

}

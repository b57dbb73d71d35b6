/*
 * Picks the item group kind by list size; an empty list yields null.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.rubens.project.cancel.CancelableOrder;

import java.util.List;

public class ItemGroupFactory {

	public static ItemGroup fromItems(List<CancelableOrder> items) {
		if (items.size() > 1) {
			// Removes the first element from the caller's list, so that element is passed first
			// and the list then holds only the rest.
			return new SplitOrderGroup(items.remove(0), items);
		} else if (items.size() == 1) {
			return new SingleItemGroup(items.get(0));
		} else {
			return null;
		}
	}
}

/*
 * Holds items in insertion order and allows duplicates; remove drops only the first equal item.
 */
package de.syrezo.rubens.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * A list of items.
 *
 * @param <E> item type
 */
public class ItemList<E> implements Iterable<E> {
	private final Collection<E> items = new ArrayList<E>();

	public ItemList() {
	}

	public void add(E item) {
		items.add(item);
	}

	public void remove(E item) {
		items.remove(item);
	}

	public void clear() {
		items.clear();
	}

	@SuppressWarnings("unchecked")
	public Collection<E> toList() {
		// Returns a fixed-size list over a fresh array, so it is a snapshot that later adds and
		// removes do not change. Its iterator does not support remove.
		return Arrays.asList((E[]) items.toArray());
	}

	@Override
	public Iterator<E> iterator() {
		return this.toList().iterator();
	}
}

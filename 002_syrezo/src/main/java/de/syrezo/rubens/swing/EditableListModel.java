package de.syrezo.rubens.swing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.AbstractListModel;

/**
 * List model that is also a List. Index-based add, remove, set and move fire list data events so
 * attached lists repaint.
 */
public class EditableListModel<T> extends AbstractListModel<T> implements List<T> {

	private static final long serialVersionUID = 1L;
	private List<T> items;

	/**
	 * Copies the elements in the given array into the internal list.
	 * 
	 * @param elements
	 *            The elements for the list model.
	 */
	public EditableListModel(T[] elements) {
		// Both constructors copy the elements, so later changes to the argument do not reach the
		// model.
		if (elements == null)
			throw new IllegalArgumentException();
		items = new ArrayList<T>(elements.length);
		for (int i = 0; i < elements.length; i++) {
			items.add(elements[i]);
		}
	}

	/**
	 * Copies the elements in the given list into the internal list.
	 * 
	 * @param elements
	 *            The elements for the list model.
	 */
	public EditableListModel(List<T> elements) {
		if (elements == null)
			throw new IllegalArgumentException();
		items = new ArrayList<T>(elements.size());
		items.addAll(elements);
	}

	/**
	 * Gets the size of the internal list.
	 * 
	 * @return The size.
	 */
	public int getSize() {
		return items.size();
	}

	/**
	 * Gets the element at the given index.
	 * 
	 * @param index
	 *            The index of the element.
	 * @return The element.
	 */
	public T getElementAt(int index) {
		// Out-of-range indexes give null here, while get throws.
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		} else {
			return null;
		}
	}

	/**
	 * Moves the element from the index <code>from</code> to a new index
	 * specified by the parameter <code>to</code>.
	 * 
	 * @param from
	 *            The index of the original element.
	 * @param to
	 *            The new index of the element.
	 */
	public void moveElement(int from, int to) {
		// Removing first shifts later indexes: moving from 1 to 3 in [a, b, c, d] gives [a, c, d,
		// b].
		items.add(to, items.remove(from));
		fireContentsChanged(this, from, to);
	}

	public T remove(int index) {
		T old = items.remove(index);
		fireIntervalRemoved(this, index, index);
		return old;
	}

	public void add(int index, T element) {
		items.add(index, element);
		fireIntervalAdded(this, index, index);
	}

	public int size() {
		return items.size();
	}

	public void clear() {
		// The size is read before clearing because the removal event needs the old range.
		int l = size();
		items.clear();
		if (l > 0)
			fireIntervalRemoved(this, 0, l - 1);
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public Object[] toArray() {
		return items.toArray();
	}

	public T get(int index) {
		return items.get(index);
	}

	public int indexOf(Object o) {
		return items.indexOf(o);
	}

	public int lastIndexOf(Object o) {
		return items.lastIndexOf(o);
	}

	public boolean contains(Object o) {
		return items.contains(o);
	}

	public boolean remove(Object o) {
		return items.remove(o);
	}

	public boolean addAll(int index, Collection<? extends T> c) {
		return items.addAll(index, c);
	}

	public boolean addAll(Collection<? extends T> c) {
		return items.addAll(c);
	}

	public boolean containsAll(Collection<?> c) {
		return items.containsAll(c);
	}

	public boolean removeAll(Collection<?> c) {
		return items.removeAll(c);
	}

	public boolean retainAll(Collection<?> c) {
		return items.retainAll(c);
	}

	public Iterator<T> iterator() {
		return items.iterator();
	}

	public List<T> subList(int fromIndex, int toIndex) {
		return items.subList(fromIndex, toIndex);
	}

	public ListIterator<T> listIterator() {
		return items.listIterator();
	}

	public ListIterator<T> listIterator(int index) {
		return items.listIterator(index);
	}

	public T set(int index, T element) {
		T old = items.set(index, element);
		fireContentsChanged(this, index, index);
		return old;
	}

	public boolean add(T e) {
		return items.add(e);
	}

	public <V> V[] toArray(V[] a) {
		return items.toArray(a);
	}
}

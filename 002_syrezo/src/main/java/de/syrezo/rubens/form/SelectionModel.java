package de.syrezo.rubens.form;

import java.util.Collection;

/**
 * A selection model, holding the currently selected values. Can be one orn many.
 *
 * @param <E> value type
 */
public interface SelectionModel<E> extends ComponentHolder {
	/**
	 * Registered listeners are told about every selection change.
	 */
	public void addSelectionListener(SelectionListener<E> listener);

	public void removeSelectionListener(SelectionListener<E> listener);

	/**
	 * Resets the whole selection
	 */
	public void reset();

	/**
	 * Refreshes the model
	 *
	 * @param items selectable items
	 */
	public void setItems(Collection<E> items);

	/**
	 * Sets the current selection to the given value.
	 *
	 * @param value value that should be selected
	 */
	public void setValue(E value);

	/**
	 * Single-row tables return a one-element collection, which holds null when nothing is
	 * selected.
	 */
	public Collection<E> getSelection();
}

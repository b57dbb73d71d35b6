package de.syrezo.rubens.form;

/**
 * Extends the {@link SelectionModel} be a specific method for single selections.
 *
 * @param <E> data type
 */
public interface SingleSelectionModel<E> extends SelectionModel<E> {
	/**
	 * Returns the currently selected item
	 *
	 * @return selected item
	 */
	public E getSelectedItem();

	/**
	 * Selects the given item.
	 *
	 * @param item item that should be selected
	 */
	public default void setSelectedItem(E item) {
		setValue(item);
	}
}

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
}

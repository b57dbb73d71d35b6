package de.syrezo.rubens.form;

import java.util.Collection;

/**
 * Extends the {@link SelectionModel} by an option to set the selection.
 *
 * @param <E> data type
 */
public interface MultiSelectionModel<E> extends SelectionModel<E> {
	/**
	 * Sets the current selection to the given values.
	 *
	 * @param selection Values that should be selected
	 */
	public void setSelection(Collection<E> selection);
}

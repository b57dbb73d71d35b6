/*
 * A TableField limited to one selected row. It returns that row's object from rows, or null when
 * no row is selected.
 */
package de.syrezo.rubens.form;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * A table component with single row selection.
 *
 * @param <E> data type
 */
public class SingleRowSelector<E> extends TableField<E> implements SingleItemSelector<E> {

	public SingleRowSelector() {
	}

	public SingleRowSelector(List<? extends Column<E>> columns) {
		super(columns);
	}

	/**
	 * Use single selection
	 */
	@Override
	protected int getSelectionMode() {
		return ListSelectionModel.SINGLE_SELECTION;
	}

	@Override
	public E getSelectedItem() {
		int row = table.getSelectedRow();
		if (row == -1) {
			return null;
		}
		return rows.get(row);
	}

	@Override
	public Collection<E> getSelection() {
		// With no selection this is a one-element set holding null, not an empty collection.
		return Collections.singleton(getSelectedItem());
	}

	@Override
	public void setValue(E value) {
		// A value that is not in rows is ignored, so the current selection stays.
		int idx = rows.indexOf(value);
		if (idx == -1) {
			return;
		}
		table.getSelectionModel().setSelectionInterval(idx, idx);
	}
}

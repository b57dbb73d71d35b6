/*
 * A TableField that allows several selected row intervals and maps the selected table indices back
 * to objects in the rows list.
 */
package de.syrezo.rubens.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * A table component with multiple row selection.
 *
 * @param <E> data type
 */
public class MultiRowSelector<E> extends TableField<E> implements MultiItemSelector<E> {
	public MultiRowSelector() {
	}

	public MultiRowSelector(List<? extends Column<E>> columns) {
		super(columns);
	}

	/**
	 * Use multiple selection
	 */
	@Override
	protected int getSelectionMode() {
		return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
	}

	@Override
	public Collection<E> getSelection() {
		// Selected table indices are used as positions in rows, so the table and rows must stay in
		// the same order.
		Collection<E> items = new ArrayList<E>(table.getSelectedRowCount());
		for (int row : table.getSelectedRows()) {
			items.add(rows.get(row));
		}
		return items;
	}

	@Override
	public void setSelection(Collection<E> values) {
		// Values not found in rows are skipped, and each other value is added as a one-row
		// interval. An empty collection therefore just clears the selection.
		table.clearSelection();
		ListSelectionModel model = table.getSelectionModel();
		for (E value : values) {
			int idx = rows.indexOf(value);
			if (idx != -1) {
				model.addSelectionInterval(idx, idx);
			}
		}
	}

	@Override
	public void setValue(E value) {
		// Unlike setSelection, this replaces the selection with one row. An unknown value leaves
		// the current selection as it is.
		int idx = rows.indexOf(value);
		if (idx != -1) {
			table.getSelectionModel().setSelectionInterval(idx, idx);
		}
	}
}

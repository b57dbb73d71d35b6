package de.syrezo.rubens.project.steps;

import javax.swing.table.AbstractTableModel;

/**
 * Base of the read-only tables on the project pages (prices, costs, discounts, summaries). A table
 * without rows counts as empty; the pages and the offer form skip empty tables and hidden rows.
 */
public abstract class BaseTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Whether the table has nothing to show.
	 */
	public boolean isEmpty() {
		return getRowCount() == 0;
	}

	/**
	 * Whether the row is shown; all rows are unless a subclass hides some.
	 */
	public boolean isRowVisible(int row) {
		return true;
	}

	/**
	 * Whether the row is active; a disabled row is shown greyed.
	 */
	public boolean isRowEnabled(int row) {
		return true;
	}

	/**
	 * Tells the table that all rows may have changed.
	 */
	protected void fireDataChanged() {
		fireTableDataChanged();
	}
}

/*
 * Collects summary rows through addRow and serves them to a JTable as two columns: the label in
 * column 0 and the amount in column 1. Rows are only appended, never changed or removed here.
 */
package de.syrezo.rubens.project.payment;

import de.syrezo.common.strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the totals below the fee tables: one label and one amount per row, emphasized
 * rows (the gross total) shown bold.
 */
public class TotalsTableModel extends AbstractTableModel {

	private final String[] columnNames = {"Gesamtentgelt", "Entgelt"};
	private final List<Row> rows = new ArrayList<Row>();

	public static final class Row {
		private final String label;
		private final String amount;
		private final boolean emphasized;

		public Row(String label, String amount, boolean emphasized) {
			this.label = label;
			this.amount = amount;
			this.emphasized = emphasized;
		}
	}

	public void addRow(Row row) {
		rows.add(row);
		// Reports only the one new index, so a table that had three rows hears of row 3 being
		// inserted.
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public Object getValueAt(int row, int column) {
		Row entry = rows.get(row);
		String value = column == 0 ? entry.label : entry.amount;
		// Both cells of an emphasized row go through StringUtils.emphasize.
		return entry.emphasized ? StringUtils.emphasize(value) : value;
	}
}

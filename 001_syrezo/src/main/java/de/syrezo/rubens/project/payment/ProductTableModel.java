/*
 * Table model for the product rows, with columns for product, shipments, unit fee and fee. The VAT
 * note's index mark is appended to the headers of both fee columns. Rows are pre-formatted strings
 * added one at a time. The cells of items marked prepaid, such as the closing total row, are
 * emphasized.
 */
package de.syrezo.rubens.project.payment;

import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.common.strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ProductTableModel extends AbstractTableModel {

	private final String[] columnNames = {"Produkt", "Sendungen", "Stückentgelt" + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER), "Entgelt" + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER)};
	private final List<Item> rows = new ArrayList<Item>();

	public static final class Item {
		private final String product;
		private final String shipments;
		private final String pieceFee;
		private final String fee;
		private final boolean prepaid;
		
		/**
		 * The parameter order is product, pieceFee, shipments, fee, so the unit fee comes before
		 * the shipments even though the column order puts shipments first.
		 */
		public Item(String product, String pieceFee, String shipments, String fee, boolean prepaid) {
			super();
			this.product = product;
			this.shipments = shipments;
			this.fee = fee;
			this.pieceFee = pieceFee;
			this.prepaid = prepaid;
		}
		
		public String getProduct() {
			return product;
		}
		
		public String getFee() {
			return fee;
		}
		public boolean isPrepaid() {
			return prepaid;
		}

		public String getShipments() {
			return shipments;
		}

		public String getPieceFee() {
			return pieceFee;
		}
	}
	
	
	public void addRow(Item item) {
		rows.add(item);
		// Reports only the appended index, so the first row fires fireTableRowsInserted(0, 0).
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);		
	}
	
	@Override
	public String getColumnName(int column) {
		if (column > getColumnCount()) {
			return null;
		}
		
		return columnNames[column];
	}

	public void clearRows() {
		// The size is read before clearing so the deleted range 0 to rowCount - 1 is known.
		// Nothing is fired when the model is already empty.
		int rowCount = getRowCount();
		rows.clear();
		if (rowCount > 0) {
			fireTableRowsDeleted(0, rowCount - 1);
		}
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
		if (row > getRowCount()) {
			return null;
		}
		if (column > getColumnCount()) {
			return null;
		}
		String value = null;
		Item item = rows.get(row);
		switch (column) {
		case 0:
			value = item.getProduct();
			break;
		case 1:
			value = item.getShipments();
			break;
		case 2:
			value = item.getPieceFee();
			break;
		case 3:
			value = item.getFee();
		}
		
		
		// Emphasis wraps the chosen cell value for every column of a prepaid item.
		if (item.prepaid) {
			value = StringUtils.emphasize(value);
		}
		return value;
	}
}

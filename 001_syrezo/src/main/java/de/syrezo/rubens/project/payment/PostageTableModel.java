/*
 * Table model for the franking-service rows. It has four columns whose headers are fixed when the
 * model is created, with the VAT note's index mark appended to the first header. Rows are
 * pre-formatted string entries added one at a time. The cells of entries marked prepaid are passed
 * through StringUtils.emphasize.
 */
package de.syrezo.rubens.project.payment;

import de.syrezo.rubens.forms.HinweisRegister;
import de.syrezo.common.strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class PostageTableModel extends AbstractTableModel{

	/**
	 * The third column has an empty header, and getValueAt always gives it an empty string.
	 */
	private final String[] columnNames = {"Frankierservice" + HinweisRegister.getInstance().formatIndex(HinweisRegister.Hinweis.ZZGL_UMSATZSTEUER), "Sendungen", "", "Entgelt"};
	private final List<Entry> entries = new ArrayList<Entry>();

	public static final class Entry {
		private final String name;
		private final String shipments;
		private final String fee;
		private final boolean prepaid;
		
		public Entry(String name, String shipments, String fee, boolean prepaid) {
			super();
			this.name = name;
			this.shipments = shipments;
			this.fee = fee;
			this.prepaid = prepaid;
		}
		
		public String getName() {
			return name;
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
	}
	
	
	public void addEntry(Entry item) {
		entries.add(item);
		// Only the new last index is reported, so the third entry fires fireTableRowsInserted(2,
		// 2).
		fireTableRowsInserted(entries.size() - 1, entries.size() - 1);		
	}
	
	@Override
	public String getColumnName(int column) {
		if (column > getColumnCount()) {
			return null;
		}
		
		return columnNames[column];
	}

	public void clearEntries() {
		// The count is taken before clearing so the deleted range is known. An already empty model
		// fires no event.
		int rowCount = getRowCount();
		entries.clear();
		if (rowCount > 0) {
			fireTableRowsDeleted(0, rowCount - 1);
		}
	}

	@Override
	public int getRowCount() {
		return entries.size();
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
		Entry entry = entries.get(row);
		switch (column) {
		case 0:
			value = entry.getName();
			break;
		case 1:
			value = entry.getShipments();
			break;
		case 2:
			value = "";
			break;
		case 3:
			value = entry.getFee();
			break;
		}
		
		
		// Emphasis is applied to whichever value the switch picked, including the empty string of
		// column 2.
		if (entry.prepaid) {
			value = StringUtils.emphasize(value);
		}
		return value;
	}
}

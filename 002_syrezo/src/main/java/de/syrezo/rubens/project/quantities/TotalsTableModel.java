/*
 * Table model with three fixed rows, the net, VAT and gross totals, computed once from a
 * PriceCalculator over the given special mailing step during construction. Its two columns show
 * the label and the formatted value. Rows with the VAT flag are rendered bold through HTML, which
 * here applies only to the gross row.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.business.booking.mail.special.PriceCalculator;
import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.project.delivery.EmptyAwareTableModel;

import java.util.ArrayList;
import java.util.List;

public class TotalsTableModel extends EmptyAwareTableModel {

	/**
	 * The length of this array fixes the column count.
	 */
	private static final String[] columnNames = new String[] { "Gesamtentgelt", "Entgelt" };

	public static final class TotalsRow {
		private final String label;
		private final String value;
		/**
		 * Only controls bold rendering in getValueAt; loadData sets it for the gross row alone.
		 */
		private final boolean vatFlag;

		public TotalsRow(String label, String value, boolean vatFlag) {
			this.label = label;
			this.value = value;
			this.vatFlag = vatFlag;
		}

		public String getLabel() {
			return label;
		}

		public String getValue() {
			return value;
		}

		public boolean isVatFlag() {
			return vatFlag;
		}
	}

	/**
	 * Transient, so Java serialization of the model carries neither the rows nor the source.
	 */
	private final transient List<TotalsRow> rows = new ArrayList<TotalsRow>();
	private transient SpecialMailingStep source;

	public TotalsTableModel(SpecialMailingStep source) {
		this.source = source;
		loadData();
	}

	@Override
	public String getColumnName(int columnIndex) {
		if (columnIndex > getColumnCount()) {
			return null;
		}
		return columnNames[columnIndex];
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
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex > getRowCount()) {
			return null;
		}

		if (columnIndex > getColumnCount()) {
			return null;
		}

		String text = null;
		TotalsRow row = rows.get(rowIndex);
		// Column 0 is the label and column 1 the value; any other index leaves text null.
		switch (columnIndex) {
		  case 0:
			text = row.getLabel();
			break;
		  case 1:
			text = row.getValue();
			break;
		}
		
		if (row.vatFlag) {
			text = StringUtils.boldHtml(text);
		}

		return text;
	}

	/**
	 * Rows are added in a fixed order, so net, VAT and gross sit at indices 0, 1 and 2. Values go
	 * through formatNumber, not the currency formatter the shipment table uses.
	 */
	private void loadData() {
		PriceCalculator calculator = new PriceCalculator(source);
		addRow(new TotalsRow("Netto", Formats.formatNumber(calculator.getNetTotal()), false));
		addRow(new TotalsRow("Umsatzsteuer", Formats.formatNumber(calculator.getVatTotal()), false));
		addRow(new TotalsRow("Brutto", Formats.formatNumber(calculator.getGrossTotal()), true));
	}

	private void addRow(TotalsRow row) {
		rows.add(row);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}
}

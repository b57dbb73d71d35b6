/*
 * Two-column Swing table model of an order's net, VAT and gross totals, read from the discounted
 * price model set up in PriceTableBase. The base constructor calls populate, which rebuilds the
 * row list and appends rows through addRow so listeners hear of each insert. getValueAt returns a
 * row's label or value and wraps it in bold HTML when the row is marked. If the rate table does
 * not allow the order's product variant, the table stays empty.
 */
package de.syrezo.rubens.project.postaktuell.ui;

import de.syrezo.booking.Order;
import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Table of the order's total net, VAT and gross prices.
 */
public class NetPriceTable extends PriceTableBase {

	private static final String[] columnNames = { "Gesamtentgelt", "Entgelt" };

	private transient List<NetRow> rows;

	/**
	 * Formatted values of one table row.
	 */
	private static final class NetRow {
		private final String label;
		private final String value;
		private final boolean formatAmount;

		private NetRow(final String label, final String value, final boolean formatAmount) {
			this.label = label;
			this.value = value;
			this.formatAmount = formatAmount;
		}

		private String getLabel() {
			return label;
		}

		private String getValue() {
			return value;
		}
	}

	/**
	 * Initializes the model for the passed order.
	 *
	 * @param order Order whose figures are displayed.
	 */
	public NetPriceTable(final Order order) {
		super(order);
	}

	@Override
	public String getColumnName(final int column) {
		if (column > getColumnCount()) {
			return null;
		}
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
	public Object getValueAt(final int row, final int column) {
		if (row > getRowCount()) {
			return null;
		}
		if (column > getColumnCount()) {
			return null;
		}

		String value = null;
		NetRow netRow = rows.get(row);

		switch (column) {
		case 0:
			value = netRow.getLabel();
			break;
		case 1:
			value = netRow.getValue();
			break;
		default:
			break;
		}

		// Show marked rows in bold
		if (netRow.formatAmount) {
			value = StringUtils.boldHtml(value);
		}

		return value;
	}

	@Override
	protected void populate() {
		// Assigned here rather than at the field, because the superclass constructor calls
		// populate before this class's field initializers would run.
		rows = new ArrayList<NetRow>();

		// Clear all previously displayed rows
		clearRows();

		// Skip the rows for product variants the rate table does not allow
		if(!isAvailableForRecipient()) {
			return;
		}

		// A price scale means a discount applies: Netto then shows the undiscounted amount and a
		// bold Sonderpreis row shows the discounted net, giving four rows instead of three.
		final boolean withoutSurcharge = (discountedCalculator.priceScale() != null);
		
		addRow(new NetRow("Netto", Formats.formatValue(withoutSurcharge? discountedCalculator.noSurcharge(): discountedCalculator.net()), false));
		if (withoutSurcharge) {
			addRow(new NetRow(MessageFormat.format("Sonderpreis (netto) {0}\u00a0% Rabatt", discountedCalculator.priceScale().getPercent()),
					Formats.formatValue(discountedCalculator.net()), true));
		}

		addRow(new NetRow("Umsatzsteuer", Formats.formatValue(discountedCalculator.vat()), false));
		addRow(new NetRow("Brutto", Formats.formatValue(discountedCalculator.gross()), true));
	}

	private void addRow(final NetRow row) {
		rows.add(row);
		// Reports only the appended index, so adding the third row fires an insert for 2 to 2.
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	private void clearRows() {
		// The count is read before clearing, since getRowCount returns zero afterwards.
		int rowCount = getRowCount();
		rows.clear();
		if (rowCount > 0) {
			fireTableRowsDeleted(0, rowCount - 1);
		}
	}

}

/*
 * Table model showing one row of shipment pricing for a special mailing step: product, shipment
 * count, extra count, unit fee and total fee. The constructor stores the step and calls loadData,
 * which asks a PriceCalculator for counts and fees, formats them as strings, adds the row and
 * picks the headers. getValueAt goes through columnMap, which maps a visible column index to one
 * of the COL_ field indices. This lets the four-column layout skip the extras field. Cells are
 * plain strings, wrapped in bold HTML only for rows flagged as currency formatted.
 */
package de.syrezo.rubens.project.quantities;

import de.syrezo.business.booking.mail.special.PriceCalculator;
import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.forms.FootnoteRegistry;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.delivery.EmptyAwareTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShipmentTableModel extends EmptyAwareTableModel {

	/**
	 * These index the row's fields, not visible columns; columnMap translates visible positions
	 * into these values.
	 */
	private static final int COL_PRODUCT = 0;
	private static final int COL_SHIPMENTS = 1;
	private static final int COL_EXTRA = 2;
	private static final int COL_UNIT_FEE = 3;
	private static final int COL_TOTAL_FEE = 4;

	/**
	 * source and hasExtra must be assigned before loadData runs, because it reads both to build
	 * the row and choose the columns.
	 */
	public ShipmentTableModel(SpecialMailingStep source, boolean hasExtras) {
		this.source = source;
		this.hasExtra = hasExtras;
		loadData();
	}

	/**
	 * Immutable holder of already formatted cell texts. The constructor takes the unit fee before
	 * the shipments, unlike the field order, so arguments must follow the parameter list.
	 */
	private static final class ShipmentRow {
		private final String product;
		private final String shipments;
		private final String extra;
		private final String unitFee;
		private final String total;
		/**
		 * When true, getValueAt wraps every cell of the row in bold HTML; the single row built
		 * here passes false.
		 */
		private final boolean currencyFormatted;

		ShipmentRow(String product, String unitFee, String shipments, String extra, String total, boolean currencyFormatted) {
			this.product = product;
			this.shipments = shipments;
			this.extra = extra;
			this.total = total;
			this.unitFee = unitFee;
			this.currencyFormatted = currencyFormatted;
		}
	}

	/**
	 * Set in loadData, so it stays null until the constructor has called it.
	 */
	private List<String> headers;
	private final List<ShipmentRow> rows = new ArrayList<ShipmentRow>();
	private SpecialMailingStep source;
	private boolean hasExtra;
	// visible column index -> row field
	private Map<Integer, Integer> columnMap = new HashMap<Integer, Integer>();

	@Override
	public String getColumnName(int columnIndex) {
		if (columnIndex > getColumnCount()) {
			return null;
		}
		return headers.get(columnIndex);
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return headers.size();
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
		ShipmentRow row = rows.get(rowIndex);
		// Example: in the four-column layout, visible column 2 maps to COL_UNIT_FEE, so the extras
		// text stored in the row is not shown.
		switch (columnMap.get(columnIndex)) {
		  case COL_PRODUCT:
			text = row.product;
			break;
		  case COL_SHIPMENTS:
			text = row.shipments;
			break;
		  case COL_EXTRA:
		    text = row.extra;
		    break;
		  case COL_UNIT_FEE:
		    text = row.unitFee;
		    break;
		  case COL_TOTAL_FEE:
		    text = row.total;
		    break;
		}
		if (row.currencyFormatted) {
			text = StringUtils.boldHtml(text);
		}
		
		return text;
	}

	private void loadData() {
		PriceCalculator calculator = new PriceCalculator(source);
		
		String shipments = Formats.formatInteger(calculator.getShipmentCount());
		String extra = Formats.formatInteger(calculator.getExtraCount());
		String total = Formats.formatCurrency(calculator.getTotalFee().getValue());
		String customerUnitFee = Formats.formatCurrency(source.getBasePrice().getValue());
		addRow(new ShipmentRow(ProductType.POSTWURFSPEZIAL.format(source.getTerms()), customerUnitFee, shipments, extra, total, false));
		// The extras column is dropped only when extras were requested but the calculator reports
		// none. Example: hasExtra true with an extra count of 0 gives Produkt, Sendungen,
		// Stückentgelt, Entgelt. Every other case, including hasExtra false, shows all five
		// columns.
		if (hasExtra && calculator.getExtraCount()==0) {
			// Both fee headers get the footnote number of the VAT note from FootnoteRegistry
			// appended.
			headers = Arrays.asList(new String[] { "Produkt", "Sendungen", "St\u00fcckentgelt" +
					FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER), "Entgelt" +
					FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER) });
			columnMap.put(0, COL_PRODUCT);
			columnMap.put(1, COL_SHIPMENTS);
			columnMap.put(2, COL_UNIT_FEE);
			columnMap.put(3, COL_TOTAL_FEE);
		} else {
			headers = Arrays.asList(new String[] { "Produkt", "Sendungen",
					"Aufzahlungen",
					"St\u00fcckentgelt" +
					FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER), "Entgelt" +
					FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER) });
			columnMap.put(0, COL_PRODUCT);
			columnMap.put(1, COL_SHIPMENTS);
			columnMap.put(2, COL_EXTRA);
			columnMap.put(3, COL_UNIT_FEE);
			columnMap.put(4, COL_TOTAL_FEE);
		}
	}
	
	/**
	 * Fires an insert event for just the new last index, so attached tables pick up the row.
	 */
	private void addRow(ShipmentRow row) {
		rows.add(row);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}
}

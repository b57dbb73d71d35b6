package de.syrezo.rubens.project.postaktuell.ui;

import de.syrezo.booking.Order;
import de.syrezo.distribution.pricing.DistributionPointList;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.forms.FootnoteRegistry;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;

import java.util.ArrayList;
import java.util.List;

/**
 *  Tarifbereiche mit Ums. Steuer nach Region
 */
public class TariffTable extends PriceTableBase {
	/**
	 * The column order must match the switch in getValueAt: zone, shipments, price per 1000,
	 * total. Both price headers carry the VAT footnote number.
	 */
	private final String[] columnNames = { "Tarifzone", "Sendungen", "Entgelt pro 1.000 Stück" //
			+ FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER), //
			"Entgelt" //
			+ FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER) //
	};
	/**
	 * This field has no initializer on purpose. populate assigns it while the superclass
	 * constructor runs, and an initializer would run afterwards and replace the filled list.
	 */
	private transient List<TariffRow> rows;

	/**
	 * Formatted values of one table row.
	 */
	private static final class TariffRow {
		private final String tariffZone;
		private final String shipments;
		private final String unitPrice;
		private final String totalPrice;
		/**
		 * True marks the sum and special price rows, which getValueAt wraps as bold HTML.
		 */
		private final boolean formatAmount;

		public TariffRow(final String tariffZone, final String shipments, final String unitPrice, final String totalPrice, final boolean formatAmount) {
			super();
			this.tariffZone = tariffZone;
			this.shipments = shipments;
			this.unitPrice = unitPrice;
			this.totalPrice = totalPrice;
			this.formatAmount = formatAmount;
		}

		private String getTariffZone() {
			return tariffZone;
		}

		private String getTotalPrice() {
			return totalPrice;
		}

		private String getShipments() {
			return shipments;
		}

		private String getUnitPrice() {
			return unitPrice;
		}

		@Override
		public String toString() {
			return "Row [tarifzone=" + tariffZone + ", sendungen=" + shipments + ", entgeltProStueck=" + unitPrice + ", entgelt=" + totalPrice + "]";
		}
	}

	public TariffTable(final Order order) {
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

		// A column outside 0..3 falls through the switch and yields null.
		String value = null;
		TariffRow tariffRow = rows.get(row);

		switch (column) {
		case 0:
			value = tariffRow.getTariffZone();
			break;
		case 1:
			value = tariffRow.getShipments();
			break;
		case 2:
			value = tariffRow.getUnitPrice();
			break;
		case 3:
			value = tariffRow.getTotalPrice();
			break;
		default:
			break;
		}

		// Show marked rows in bold
		if (tariffRow.formatAmount) {
			value = StringUtils.boldHtml(value);
		}

		return value;
	}

	@Override
	protected void populate() {
		rows = new ArrayList<TariffRow>();

		// Clear all previously displayed rows
		clearRows();

		// Skip the rows for product variants the rate table does not allow
		if(!isAvailableForRecipient()) {
			return;
		}

		// Retrieve order data to display
		DistributionPointList dpl = (DistributionPointList) context.getQuantities().get(ProductType.POSTWURF);
		AgbPeriod period = context.getConfig();

		// Letter collectors get a single row plus the sum
		if (ProductVariant.BRIEFABHOLER.equals(context.getShipmentDefinition().getProductVariant())) {
			// One line for the principal, "Postfachinhaber"
			TariffRow postfachRow = //
			new TariffRow("Postfachinhaber", //
					Formats.formatInteger(dpl.totalShipmentsBriefabholer()), // shipments
					Formats.formatCurrency(standardCalculator.priceFor(TariffZone.BRIEFABHOLER).toDouble()), // unit price
					Formats.formatCurrency(standardCalculator.costFor(TariffZone.BRIEFABHOLER).toDouble()), // total price
					false // format as bold html
					);

			// Second line for overall sum
			TariffRow summeRow = //
			new TariffRow("Summe", //
					Formats.formatInteger(dpl.totalShipmentsBriefabholer()), // shipments
					"", // unit price
					Formats.formatCurrency(standardCalculator.totalCost().toDouble()), // total price
					true // format as bold html
					);

			// Letter collector orders show only the Postfachinhaber row and the sum. The return
			// skips all zone rows.
			addRow(postfachRow);
			addRow(summeRow);
			return;
		}

		// One row per tariff zone
		for (TariffZone tariffZone : rateTable.getZones()) {
			// BRIEFABHOLER appears only in the letter collector branch above, so it never gets a
			// zone row here.
			if (TariffZone.BRIEFABHOLER.equals(tariffZone)) {
				continue;
			}
			TariffRow zoneRow = //
					new TariffRow(tariffZone.labelFor(period), // zone title
					Formats.formatInteger(dpl.shipmentsFor(tariffZone)), // shipments
					Formats.formatCurrency(standardCalculator.priceFor(tariffZone).toDouble()), // unit price
					Formats.formatCurrency(standardCalculator.costFor(tariffZone).toDouble()), // total price
					false // format as bold html
					);
			addRow(zoneRow);
		}

		// Line for overall sum
		TariffRow summeRow = //
		new TariffRow("Summe", //
				Formats.formatInteger(standardCalculator.totalShipments()), // shipments
				formatAverage(standardCalculator.noCost().multiplyBy(1000)), // unit price
				Formats.formatCurrency(standardCalculator.totalCost().toDouble()), // total price
				true // format as bold html
				);
		// The sum row's unit price is the per-piece noCost times 1000. For example, 0.085 per
		// piece shows as Ø 85.
		addRow(summeRow);

		// Special price row if a custom unit price is set
		if (discountedCalculator.unitPrice() != null) {
			// This row appears only when the discounted model has a custom unit price. Its
			// shipments, price and total all come from that model.
			TariffRow specialRow = new TariffRow("Sonderpreis", //
					Formats.formatInteger(discountedCalculator.totalShipments()), // shipments
					formatAverage(discountedCalculator.unitPrice().multiplyBy(1000)), // unit price
					Formats.formatCurrency(discountedCalculator.totalCost().toDouble()), // total price
					true // format as bold html
					);
			addRow(specialRow);
		}
	}

	/**
	 * The caller passes the amount per 1000 pieces. The Ø prefix marks it as an average price.
	 */
	private String formatAverage(final Money unitPrice) {
		return "Ø " + Formats.formatCurrency(unitPrice.toDouble());
	}

	private void addRow(final TariffRow row) {
		rows.add(row);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	private void clearRows() {
		int rowCount = getRowCount();
		rows.clear();
		if (rowCount > 0) {
			fireTableRowsDeleted(0, rowCount - 1);
		}
	}

}

/*
 * Builds a read-only table of the postage fees for an order's selected products. The constructor
 * asks a PostageSet for one Postage per selected product, once, and keeps products and fees in two
 * lists that share the same index. Item counts are not stored; each cell request reads them from
 * the order's quantities. The last row is a sum row, computed on demand from the stored lists. It
 * totals items, surcharges and fees, and leaves the per-item fee empty.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.booking.Order;
import de.syrezo.postage.booking.catalog.model.PostageSet;
import de.syrezo.postage.fees.Postage;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.forms.FootnoteRegistry;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * The fees by the AGB for the order's selected products, one row per product, followed by a sum
 * row: the items, the surcharges among the fees, the fee per item and the fee.
 */
public class AgbTableModel extends EmptyAwareTableModel {

	private static final long serialVersionUID = 1L;

	private static final int COL_PRODUCT = 0, COL_SHIPMENTS = 1, COL_SURCHARGES = 2, COL_UNIT_PRICE = 3,
			COL_FEE = 4;

	/**
	 * Kept for display names, the config and the item counts, which are read on each cell request.
	 */
	private final transient Order order;

	private final transient List<ProductType> products = new ArrayList<ProductType>();

	private final transient List<Postage> fees = new ArrayList<Postage>();

	/**
	 * Products and fees are added in pairs, so index i in both lists always refers to the same
	 * product.
	 */
	public AgbTableModel(Order order) {
		this.order = order;
		PostageSet set = new PostageSet(order);
		for (ProductType product : order.getProducts().getSelected()) {
			products.add(product);
			fees.add(set.getPostage(product));
		}
	}

	@Override
	public int getRowCount() {
		// An order with no selected products still yields one row: the sum row, with zero totals.
		return products.size() + 1; // plus row for the sum
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case COL_SHIPMENTS:
			return "Sendungen";
		case COL_SURCHARGES:
			return "Aufzahlungen";
		case COL_UNIT_PRICE:
			return "Stückentgelt";
		case COL_FEE:
			return "Entgelt" + FootnoteRegistry.getInstance().formatNumber(FootnoteRegistry.Footnote.ZZGL_UMSATZSTEUER);
		case COL_PRODUCT:
		default:
			return "Produkt";
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		// The row just after the last product is the sum row; with three products that is row 3.
		if (row == products.size()) {
			return sumValue(column);
		}
		ProductType product = products.get(row);
		Postage fee = fees.get(row);
		int count = getShipments(product);
		switch (column) {
		case COL_PRODUCT:
			return product.getDisplayName(order.getConfig());
		case COL_SHIPMENTS:
			return Formats.formatInteger((long) count);
		case COL_SURCHARGES:
			return Formats.formatValue(getSurcharges(fee));
		case COL_UNIT_PRICE:
			// The fee per item, rounded to the cent; none without items.
			return count > 0 ? Formats.formatValue(fee.getGross().divide(Integer.valueOf(count), 2)) : "";
		case COL_FEE:
			return Formats.formatValue(fee.getGross());
		default:
			return null;
		}
	}

	/**
	 * COL_UNIT_PRICE has no case here, so the sum row shows an empty string in that column.
	 */
	private Object sumValue(int column) {
		switch (column) {
		case COL_PRODUCT:
			return TextUtil.boldHtml("Summe");
		case COL_SHIPMENTS: {
			// The total is kept in a long, although each product's count is an int.
			long count = 0;
			for (ProductType product : products) {
				count += getShipments(product);
			}
			return TextUtil.boldHtml(Formats.formatInteger(count));
		}
		case COL_SURCHARGES: {
			Money sum = Money.ZERO;
			for (Postage fee : fees) {
				sum = sum.add(getSurcharges(fee));
			}
			return TextUtil.boldHtml(Formats.formatValue(sum));
		}
		case COL_FEE: {
			Money sum = Money.ZERO;
			for (Postage fee : fees) {
				sum = sum.add(fee.getGross());
			}
			return TextUtil.boldHtml(Formats.formatValue(sum));
		}
		default:
			return "";
		}
	}

	/**
	 * The count is read from the order's quantity totals on every call and is never cached.
	 */
	private int getShipments(ProductType product) {
		return order.getQuantities().getProductTotal(product).getSendungen();
	}

	/**
	 * Adds up the fee's total for each of its surcharge options; a fee without surcharges gives
	 * Money.ZERO.
	 */
	private static Money getSurcharges(Postage fee) {
		Money sum = Money.ZERO;
		for (ProductOption surcharge : fee.getSurcharges()) {
			sum = sum.add(fee.getTotal(surcharge));
		}
		return sum;
	}

	@Override
	public boolean isEmpty() {
		return products.isEmpty();
	}
}

/*
 * Builds a read-only table of the discounts on the postage of the order's selected products. The
 * constructor computes each product's postage through a PostageSet once. It keeps only the
 * products whose discount is positive, with those discounts, in two lists that share the same
 * index. Item counts are read from the order's quantities on each request. The extra last row
 * carries only the label and the total of the discounts.
 */
package de.syrezo.rubens.project.delivery;

import de.syrezo.booking.Order;
import de.syrezo.postage.booking.catalog.model.PostageSet;
import de.syrezo.postage.fees.Postage;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.core.Formats;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.project.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * The discounts the booked options give on the postage of the order's selected products, one row
 * per product with a discount, followed by a sum row. Products without a discount get no row.
 */
public class DiscountTableModel extends EmptyAwareTableModel {

	private static final long serialVersionUID = 1L;

	private static final int COL_NAME = 0, COL_COUNT = 1, COL_UNIT_PRICE = 2, COL_TOTAL = 3;

	private final transient Order order;

	private final transient List<ProductType> products = new ArrayList<ProductType>();

	private final transient List<Money> discounts = new ArrayList<Money>();

	/**
	 * A zero or negative discount drops the product, so the lists can be shorter than the
	 * selection or empty.
	 */
	public DiscountTableModel(Order order) {
		this.order = order;
		PostageSet set = new PostageSet(order);
		for (ProductType product : order.getProducts().getSelected()) {
			Postage fee = set.getPostage(product);
			Money discount = fee.getDiscount();
			if (discount.isPositive()) {
				products.add(product);
				discounts.add(discount);
			}
		}
	}

	@Override
	public int getRowCount() {
		// Only products with a discount count, so an order without any discount shows just the sum
		// row.
		return products.size() + 1; // plus row for the sum
	}

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case COL_COUNT:
			return "Sendungen";
		case COL_UNIT_PRICE:
			return "Stückentgelt";
		case COL_TOTAL:
			return "Entgelt";
		case COL_NAME:
		default:
			return "Ermäßigungen";
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		// The row just after the last discounted product is the sum row. It fills only the name
		// and total columns; count and unit price stay empty.
		if (row == products.size()) {
			switch (column) {
			case COL_NAME:
				return TextUtil.boldHtml("Summe");
			case COL_TOTAL: {
				Money sum = Money.ZERO;
				for (Money discount : discounts) {
					sum = sum.add(discount);
				}
				return TextUtil.boldHtml(Formats.formatValue(sum));
			}
			default:
				return "";
			}
		}
		ProductType product = products.get(row);
		Money discount = discounts.get(row);
		// The count is read live from the order's quantity totals, not stored with the discount.
		int count = order.getQuantities().getProductTotal(product).getSendungen();
		switch (column) {
		case COL_NAME:
			return product.getDisplayName(order.getConfig());
		case COL_COUNT:
			return Formats.formatInteger((long) count);
		case COL_UNIT_PRICE:
			// The discount per item, rounded to the cent; none without items.
			return count > 0 ? Formats.formatValue(discount.divide(Integer.valueOf(count), 2)) : "";
		case COL_TOTAL:
			return Formats.formatValue(discount);
		default:
			return null;
		}
	}

	@Override
	public boolean isEmpty() {
		return products.isEmpty();
	}
}

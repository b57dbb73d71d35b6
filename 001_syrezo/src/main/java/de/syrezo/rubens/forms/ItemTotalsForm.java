package de.syrezo.rubens.forms;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.quantity.Money;

/**
 * Fills the totals fields of a printed form. The three money amounts are all written at
 * TABLE_WIDTH. Quantity and fee strings are stored exactly as passed in.
 */
public class ItemTotalsForm extends FormFieldBase {

	private static final int TABLE_WIDTH = 7;
	private static final String TOTAL_QUANTITY_KEY = "totalquantity";
	private static final String ITEM_FEE_KEY = "itemFee";
	private static final String TOTAL_COST_KEY = "totalcost-0";
	private static final String TAX_KEY = "tax-0";
	private static final String TO_PAY_KEY = "topay-0";

	public void setTotalQuantity(String total) {
		setField(TOTAL_QUANTITY_KEY, total);
	}

	public void setItemFee(String fee) {
		setField(ITEM_FEE_KEY, fee);
	}

	public void setTotalCost(Money cost) {
		setField(TOTAL_COST_KEY, formatAmount(cost, TABLE_WIDTH));
	}
	
	public void setTax(Money cost) {
		setField(TAX_KEY, formatAmount(cost, TABLE_WIDTH));
	}

	public void setToPay(Money cost) {
		setField(TO_PAY_KEY, formatAmount(cost, TABLE_WIDTH));
	}

	// The same fields under the names of the storage charge: days, fee per item, fee for the
	// days, surcharge and total.

	public void setTotalDays(String days) {
		setTotalQuantity(days);
	}

	public void setStorageFee(String fee) {
		setItemFee(fee);
	}

	public void setFeeForDays(Money cost) {
		setTotalCost(cost);
	}

	public void setSurcharge(Money cost) {
		setTax(cost);
	}

	public void setTotal(Money cost) {
		setToPay(cost);
	}

	/**
	 * For example, a value of 5 becomes "005" and is then padded with spaces to seven characters.
	 * Any value already longer than the width is left as it is.
	 */
	private String formatAmount(Money value, int width) {
		// pad with zeros to three digits, then with spaces to the given width
		return StringUtils.pad(
				StringUtils.pad(value.getValue() + "", "0", 3), " ", width);
	}
}

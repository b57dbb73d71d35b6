/*
 * Fills a table of value, base, surcharge, discount and total per Region, plus the column totals
 * and the payable amount. Per-region keys join the column word with the Region constant's name,
 * while the totals use fixed lowercase keys.
 */
package de.syrezo.rubens.forms.agb2024.fields.pricing;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Amounts per region of a postage form and their totals.
 */
public class ItemAmountTable extends FormFieldBase {

	/**
	 * The key is "value" followed by key.name() exactly as declared, with no lowercasing, so it
	 * depends on the spelling of the Region constants.
	 */
	public void setValue(Region key, String value) {
		setField("value" + key.name(), value);
	}

	public void setBase(Region key, String value) {
		setField("base" + key.name(), value);
	}

	public void setSurcharge(Region key, String value) {
		setField("surcharge" + key.name(), value);
	}

	public void setDiscount(Region key, String value) {
		setField("discount" + key.name(), value);
	}

	public void setTotal(Region key, String value) {
		setField("total" + key.name(), value);
	}

	public void setTotalValue(String value) {
		setField("totalvalue", value);
	}

	public void setTotalBase(String value) {
		setField("totalbase", value);
	}

	public void setTotalSurcharge(String value) {
		setField("totalsurcharge", value);
	}

	public void setTotalDiscount(String value) {
		setField("totaldiscount", value);
	}

	public void setTotalAmount(String value) {
		setField("totalamount", value);
	}

	public void setPayableAmount(String value) {
		setField("payableamount", value);
	}
}

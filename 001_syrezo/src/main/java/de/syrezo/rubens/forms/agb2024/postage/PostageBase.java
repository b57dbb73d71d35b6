package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.forms.agb2024.fields.postage.FrankierserviceTotals;

/**
 * Base of the postage field groups of this period's postage forms: the fee totals, and the weight,
 * price, discount and net price of the international deposit list.
 */
abstract class PostageBase extends FrankierserviceTotals {

	public void setTotalWeight(String value) {
		setField("totalweight", value);
	}

	public void setTotalPrice(String value) {
		setField("totalprice", value);
	}

	public void setDiscount(String value) {
		setField("discount", value);
	}

	public void setNetPrice(String value) {
		setField("netprice", value);
	}
}

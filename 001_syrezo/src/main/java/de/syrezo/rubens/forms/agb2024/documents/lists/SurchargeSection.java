package de.syrezo.rubens.forms.agb2024.documents.lists;

import de.syrezo.postage.Percentage;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Surcharges of an international drop-off list.
 */
public class SurchargeSection extends FormFieldBase {

	public void setDiscount(String value) {
		setField("discount", value);
	}

	public void setNetPrice(String value) {
		setField("netprice", value);
	}

	public void setSurcharge(String value) {
		setField("surcharge", value);
	}

	public void setTotalPrice(String value) {
		setField("totalprice", value);
	}

	public void setTotalWeight(String value) {
		setField("totalweight", value);
	}

	/** The rate in whole percent, e.g. "5 %". */
	public void setRate(Percentage rate) {
		setField("rate", rate.roundedPercent() + " %");
	}
}

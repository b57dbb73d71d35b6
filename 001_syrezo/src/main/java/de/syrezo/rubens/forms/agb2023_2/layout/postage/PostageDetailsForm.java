/*
 * Writes the postage detail texts, each passed unchanged to setField under the setter name after
 * "set" in lower case, e.g. setBehLrGrossAmount writes "behlrgrossamount". No setter computes or
 * checks a value, so sums such as subtotal, netamount, vat and grossamount print exactly what the
 * caller wrote, whether or not they agree.
 */
package de.syrezo.rubens.forms.agb2023_2.layout.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the PostageDetailsForm block; each setter writes its text into one template field.
 */
public class PostageDetailsForm extends FormFieldBase {

	public void setSendungen(String value) {
		setField("sendungen", value);
	}

	public void setItemCount(String value) {
		setField("itemcount", value);
	}

	public void setGesamt(String value) {
		setField("gesamt", value);
	}

	public void setBasePostage(String value) {
		setField("basepostage", value);
	}

	public void setTotal(String value) {
		setField("total", value);
	}

	public void setSurchargeLine(String value) {
		setField("surchargeline", value);
	}

	public void setFrankierservice(String value) {
		setField("frankierservice", value);
	}

	public void setPrimaryGroupAmount(String value) {
		setField("primarygroupamount", value);
	}

	public void setSecondaryGroupAmount(String value) {
		setField("secondarygroupamount", value);
	}

	public void setSubtotal(String value) {
		setField("subtotal", value);
	}

	public void setNetAmount(String value) {
		setField("netamount", value);
	}

	/**
	 * The surchargetotal field is separate from the Aufzahlung amount below; neither is copied
	 * into the other.
	 */
	public void setSurchargeTotal(String value) {
		setField("surchargetotal", value);
	}

	public void setVat(String value) {
		setField("vat", value);
	}

	public void setGrossAmount(String value) {
		setField("grossamount", value);
	}

	public void setDiscountTotal(String value) {
		setField("discounttotal", value);
	}

	public void setAmountDue(String value) {
		setField("amountdue", value);
	}

	/**
	 * Freimachung, Beh and Pal entries come in count and amount pairs with separate keys, so each
	 * half of a pair must be set on its own.
	 */
	public void setFreimachungCount(String value) {
		setField("freimachungcount", value);
	}

	public void setFreimachungAmount(String value) {
		setField("freimachungamount", value);
	}

	/**
	 * The BehLr gross pair sits beside the plain BehLr pair below; both are written, neither is
	 * derived from the other.
	 */
	public void setBehLrGrossCount(String value) {
		setField("behlrgrosscount", value);
	}

	public void setBehLrGrossAmount(String value) {
		setField("behlrgrossamount", value);
	}

	public void setBehLrCount(String value) {
		setField("behlrcount", value);
	}

	public void setBehLrAmount(String value) {
		setField("behlramount", value);
	}

	public void setBehPlzCount(String value) {
		setField("behplzcount", value);
	}

	public void setBehPlzAmount(String value) {
		setField("behplzamount", value);
	}

	public void setPalLzCount(String value) {
		setField("pallzcount", value);
	}

	public void setPalLzAmount(String value) {
		setField("pallzamount", value);
	}

	public void setPalLrCount(String value) {
		setField("pallrcount", value);
	}

	public void setPalLrAmount(String value) {
		setField("pallramount", value);
	}

	/**
	 * The Aufzahlung line takes four texts: label, count, percent and amount. The percent is
	 * written as text, so the amount is not derived from it here.
	 */
	public void setAufzahlungLabel(String value) {
		setField("aufzahlunglabel", value);
	}

	public void setAufzahlungCount(String value) {
		setField("aufzahlungcount", value);
	}

	public void setAufzahlungPercent(String value) {
		setField("aufzahlungpercent", value);
	}

	public void setAufzahlungAmount(String value) {
		setField("aufzahlungamount", value);
	}
}

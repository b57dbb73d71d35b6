/*
 * Writes the quantities, fees, discounts and totals of the shipment information group, each under
 * its own fixed key. Every value arrives as a ready-made string and goes to setField unchanged, so
 * formatting and rounding are the caller's job. No setter computes or checks anything: subtotal,
 * postage total and grand total are independent fields. The caller must pass values that agree
 * with each other, because nothing here sums them. The setters share no state and may run in any
 * order; a repeated call for one key passes the newer value to setField.
 */
package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Quantities, discounts and fees of the deposit list, on the shipment information group of the form.
 */
public class ShipmentInfoField extends FormFieldBase {

	public void setAdditionalFees(String value) {
		setField("additionalfees", value);
	}

	public void setBasePostage(String value) {
		setField("basepostage", value);
	}

	/**
	 * The quantity and amount of each row pair go to separate keys; setting one never fills the
	 * other.
	 */
	public void setBehLrAmount(String value) {
		setField("behlramount", value);
	}

	public void setBehLrGrossAmount(String value) {
		setField("behlrgrossamount", value);
	}

	public void setBehLrGrossQuantity(String value) {
		setField("behlrgrossquantity", value);
	}

	public void setBehLrQuantity(String value) {
		setField("behlrquantity", value);
	}

	public void setBehPlzAmount(String value) {
		setField("behplzamount", value);
	}

	public void setBehPlzQuantity(String value) {
		setField("behplzquantity", value);
	}

	public void setBundledTotal(String value) {
		setField("bundledtotal", value);
	}

	/**
	 * "discount" and "discountamount" are distinct keys, so a rate-like text and a money text can
	 * both be shown.
	 */
	public void setDiscount(String value) {
		setField("discount", value);
	}

	public void setDiscountAmount(String value) {
		setField("discountamount", value);
	}

	public void setExcludedTotal(String value) {
		setField("excludedtotal", value);
	}

	public void setExtraFee(String value) {
		setField("extrafee", value);
	}

	public void setFrankierservice(String value) {
		setField("frankierservice", value);
	}

	public void setFreeQuantity(String value) {
		setField("freequantity", value);
	}

	public void setFreimachungAmount(String value) {
		setField("freimachungamount", value);
	}

	public void setFreimachungQuantity(String value) {
		setField("freimachungquantity", value);
	}

	/**
	 * Grand total, subtotal and postage total are not derived from the other fields; a caller that
	 * skips one leaves its field untouched.
	 */
	public void setGrandTotal(String value) {
		setField("grandtotal", value);
	}

	public void setMinimumFee(String value) {
		setField("minimumfee", value);
	}

	public void setPalLrAmount(String value) {
		setField("pallramount", value);
	}

	public void setPalLrQuantity(String value) {
		setField("pallrquantity", value);
	}

	public void setPalLzAmount(String value) {
		setField("pallzamount", value);
	}

	public void setPalLzQuantity(String value) {
		setField("pallzquantity", value);
	}

	public void setPostageTotal(String value) {
		setField("postagetotal", value);
	}

	public void setShipmentCount(String value) {
		setField("shipmentcount", value);
	}

	public void setSubtotal(String value) {
		setField("subtotal", value);
	}

	public void setSurchargeAmount(String value) {
		setField("surchargeamount", value);
	}

	/**
	 * The label is free text for the surcharge line, unlike the surcharge quantity, amount and
	 * rate beside it.
	 */
	public void setSurchargeLabel(String value) {
		setField("surchargelabel", value);
	}

	public void setSurchargeQuantity(String value) {
		setField("surchargequantity", value);
	}

	public void setSurchargeRate(String value) {
		setField("surchargerate", value);
	}

	public void setTotalCount(String value) {
		setField("totalcount", value);
	}

	public void setUnitPrice(String value) {
		setField("unitprice", value);
	}
}

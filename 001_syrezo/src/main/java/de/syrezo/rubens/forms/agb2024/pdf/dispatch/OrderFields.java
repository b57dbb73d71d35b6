/*
 * Collects the order details of a dispatch list as named form values. Each setter hands its string
 * to the inherited setField under one fixed lowercase key, so that key must match the field name
 * in the form. No setter parses, checks or converts its argument, and they can be called in any
 * order.
 */
package de.syrezo.rubens.forms.agb2024.pdf.dispatch;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Order fields of a dispatch list.
 */
public class OrderFields extends FormFieldBase {

	public void setDispatchDate(String value) {
		setField("dispatchdate", value);
	}

	public void setProductCode(String value) {
		setField("productcode", value);
	}

	public void setOrderNumber(String value) {
		setField("ordernumber", value);
	}

	public void setDeliveryNote(String value) {
		setField("deliverynote", value);
	}

	public void setPostage(String value) {
		setField("postage", value);
	}

	public void setWeightText(String value) {
		setField("weighttext", value);
	}

	public void setPriceClass(String value) {
		setField("priceclass", value);
	}

	public void setSenderName(String value) {
		setField("sendername", value);
	}

	/**
	 * Amount, count and value come in as text, so any number formatting is done by the caller.
	 */
	public void setAmountText(String value) {
		setField("amounttext", value);
	}

	public void setCountText(String value) {
		setField("counttext", value);
	}

	public void setValueText(String value) {
		setField("valuetext", value);
	}

	public void setPackaging(String value) {
		setField("packaging", value);
	}

	public void setRecipientReference(String value) {
		setField("recipientreference", value);
	}

	public void setFlag(String value) {
		setField("flag", value);
	}
}

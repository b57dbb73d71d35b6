/*
 * Fills the shipment block of a dispatch list: identifying numbers, handover and shipping dates
 * and times, transport type and pallet marking. Every setter stores its string unchanged under one
 * fixed lowercase key, so dates and times must already be formatted by the caller.
 */
package de.syrezo.rubens.forms.agb2024.pdf.dispatch;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Shipment block of a dispatch list.
 */
public class ShipmentDispatchFields extends FormFieldBase {

	public void setTitle(String value) {
		setField("title", value);
	}

	public void setCustomerNumber(String value) {
		setField("customernumber", value);
	}

	public void setReconciliationNumber(String value) {
		setField("reconciliationnumber", value);
	}

	public void setProcessNumber(String value) {
		setField("processnumber", value);
	}

	public void setOrderNumber(String value) {
		setField("ordernumber", value);
	}

	public void setBranchNumber(String value) {
		setField("branchnumber", value);
	}

	public void setFrankingMachineNumber(String value) {
		setField("frankingmachinenumber", value);
	}

	public void setSortingBin(String value) {
		setField("sortingbin", value);
	}

	/**
	 * Handover date and time are separate keys, so setting one leaves the other untouched.
	 */
	public void setHandoverDate(String value) {
		setField("handoverdate", value);
	}

	public void setHandoverTime(String value) {
		setField("handovertime", value);
	}

	public void setShippingDate(String value) {
		setField("shippingdate", value);
	}

	public void setTransportType(String value) {
		setField("transporttype", value);
	}

	public void setPalletMarking(String value) {
		setField("palletmarking", value);
	}
}

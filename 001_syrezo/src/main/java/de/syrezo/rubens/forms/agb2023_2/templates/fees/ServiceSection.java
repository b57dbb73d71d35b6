/*
 * Fills the service block of a form template with a count and an amount per service, plus one
 * franking service fee. Each setter passes its text unchanged to setField under a fixed key. The
 * key is "service", then the lowercased service name, then "count" or "amount". No setter checks
 * or converts its value. The teilleistungen package holds a class with the same simple name that
 * writes a different field, so the import decides which one a caller uses.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.fees;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the ServiceSection block; each setter writes its text into one template field.
 */
public class ServiceSection extends FormFieldBase {

	/**
	 * Count and amount setters come in pairs whose keys differ only in the suffix, for example
	 * "serviceprioritycount" and "servicepriorityamount". Sending a value to the wrong setter of a
	 * pair puts it in the neighbouring column.
	 */
	public void setPriorityCount(String value) {
		setField("serviceprioritycount", value);
	}

	public void setPriorityAmount(String value) {
		setField("servicepriorityamount", value);
	}

	public void setRegisteredCount(String value) {
		setField("serviceregisteredcount", value);
	}

	public void setRegisteredAmount(String value) {
		setField("serviceregisteredamount", value);
	}

	public void setRegisteredPersonalCount(String value) {
		setField("serviceregisteredpersonalcount", value);
	}

	public void setRegisteredPersonalAmount(String value) {
		setField("serviceregisteredpersonalamount", value);
	}

	public void setRegisteredReturnReceiptCount(String value) {
		setField("serviceregisteredreturnreceiptcount", value);
	}

	public void setRegisteredReturnReceiptAmount(String value) {
		setField("serviceregisteredreturnreceiptamount", value);
	}

	public void setRegisteredPersonalReturnReceiptCount(String value) {
		setField("serviceregisteredpersonalreturnreceiptcount", value);
	}

	public void setRegisteredPersonalReturnReceiptAmount(String value) {
		setField("serviceregisteredpersonalreturnreceiptamount", value);
	}

	public void setRegisteredDropCount(String value) {
		setField("serviceregistereddropcount", value);
	}

	public void setRegisteredDropAmount(String value) {
		setField("serviceregistereddropamount", value);
	}

	public void setMaxiPlusCount(String value) {
		setField("servicemaxipluscount", value);
	}

	public void setMaxiPlusAmount(String value) {
		setField("servicemaxiplusamount", value);
	}

	/**
	 * The surcharge pairs repeat the four registered variants above, with "surcharge" inserted
	 * before the count or amount suffix.
	 */
	public void setRegisteredSurchargeCount(String value) {
		setField("serviceregisteredsurchargecount", value);
	}

	public void setRegisteredSurchargeAmount(String value) {
		setField("serviceregisteredsurchargeamount", value);
	}

	public void setRegisteredPersonalSurchargeCount(String value) {
		setField("serviceregisteredpersonalsurchargecount", value);
	}

	public void setRegisteredPersonalSurchargeAmount(String value) {
		setField("serviceregisteredpersonalsurchargeamount", value);
	}

	public void setRegisteredReturnReceiptSurchargeCount(String value) {
		setField("serviceregisteredreturnreceiptsurchargecount", value);
	}

	public void setRegisteredReturnReceiptSurchargeAmount(String value) {
		setField("serviceregisteredreturnreceiptsurchargeamount", value);
	}

	public void setRegisteredPersonalReturnReceiptSurchargeCount(String value) {
		setField("serviceregisteredpersonalreturnreceiptsurchargecount", value);
	}

	public void setRegisteredPersonalReturnReceiptSurchargeAmount(String value) {
		setField("serviceregisteredpersonalreturnreceiptsurchargeamount", value);
	}

	/**
	 * This is the only setter without a count and amount pair. Its key ends in "fee".
	 */
	public void setFrankierserviceFee(String value) {
		setField("servicefrankierservicefee", value);
	}
}

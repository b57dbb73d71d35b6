/*
 * Passes the amounts of a kilo-rate posting list to the form as preformatted strings, one fixed
 * key per amount. Nothing is added up or checked here, so the total amount need not equal the
 * parts unless the caller makes it so. Each setter hands its value straight to setField.
 */
package de.syrezo.rubens.forms.agb2024.products.bulk;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Amounts of a posting list at the kilo rate.
 */
public class BulkAmountsForm extends FormFieldBase {

	public void setCodAmount(String value) {
		setField("codamount", value);
	}

	public void setDeliveryAmount(String value) {
		setField("deliveryamount", value);
	}

	public void setFeeAmount(String value) {
		setField("feeamount", value);
	}

	public void setGrossAmount(String value) {
		setField("grossamount", value);
	}

	public void setHandlingAmount(String value) {
		setField("handlingamount", value);
	}

	public void setInsuranceAmount(String value) {
		setField("insuranceamount", value);
	}

	public void setPackageAmount(String value) {
		setField("packageamount", value);
	}

	public void setPremiumAmount(String value) {
		setField("premiumamount", value);
	}

	public void setSurchargeAmount(String value) {
		setField("surchargeamount", value);
	}

	public void setTaxAmount(String value) {
		setField("taxamount", value);
	}

	/**
	 * The tax-free discount has its own key, separate from the tax amount and the surcharge.
	 */
	public void setTaxFreeDiscount(String value) {
		setField("taxfreediscount", value);
	}

	public void setTotalAmount(String value) {
		setField("totalamount", value);
	}
}

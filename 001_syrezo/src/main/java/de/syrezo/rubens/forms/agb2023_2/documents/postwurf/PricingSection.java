/*
 * Writes ten pricing texts (three counts, four charges and three discounts), each passed unchanged
 * to setField under the setter name after "set" in lower case, e.g. setSecondDiscount writes
 * "seconddiscount".
 */
package de.syrezo.rubens.forms.agb2023_2.documents.postwurf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the PricingSection block; each setter writes its text into one template field.
 */
public class PricingSection extends FormFieldBase {

	public void setTotalCount(String value) {
		setField("totalcount", value);
	}

	public void setContainerCount(String value) {
		setField("containercount", value);
	}

	public void setItemCount(String value) {
		setField("itemcount", value);
	}

	public void setSectionCharge(String value) {
		setField("sectioncharge", value);
	}

	public void setBaseCharge(String value) {
		setField("basecharge", value);
	}

	public void setPrimaryCharge(String value) {
		setField("primarycharge", value);
	}

	public void setSecondaryCharge(String value) {
		setField("secondarycharge", value);
	}

	/**
	 * The three discount fields are set one by one; none is computed from the charges above.
	 */
	public void setFirstDiscount(String value) {
		setField("firstdiscount", value);
	}

	public void setSecondDiscount(String value) {
		setField("seconddiscount", value);
	}

	public void setThirdDiscount(String value) {
		setField("thirddiscount", value);
	}
}

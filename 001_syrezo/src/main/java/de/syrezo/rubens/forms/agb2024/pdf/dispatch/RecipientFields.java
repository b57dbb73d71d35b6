/*
 * Sets the recipient of a dispatch form field by field, each string under its own fixed key. The
 * address is split into city, postal code and country.
 */
package de.syrezo.rubens.forms.agb2024.pdf.dispatch;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Recipient of a dispatch form.
 */
public class RecipientFields extends FormFieldBase {

	public void setCity(String value) {
		setField("city", value);
	}

	public void setCountry(String value) {
		setField("country", value);
	}

	public void setDisplayName(String value) {
		setField("displayname", value);
	}

	public void setEmail(String value) {
		setField("email", value);
	}

	public void setPostalCode(String value) {
		setField("postalcode", value);
	}
}

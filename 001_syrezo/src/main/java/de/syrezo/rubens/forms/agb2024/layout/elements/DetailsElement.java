package de.syrezo.rubens.forms.agb2024.layout.elements;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Address details of a list.
 */
public class DetailsElement extends FormFieldBase {

	public void setCountryCode(String value) {
		setField("countrycode", value);
	}

	public void setName(String value) {
		setField("name", value);
	}

	public void setStreet(String value) {
		setField("street", value);
	}

	public void setZipCity(String value) {
		setField("zipcity", value);
	}
}

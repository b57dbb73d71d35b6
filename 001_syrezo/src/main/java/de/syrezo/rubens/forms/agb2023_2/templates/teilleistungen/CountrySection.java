/*
 * Writes the sender country into the single template field "absenderland".
 */
package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Country of the sender.
 */
public class CountrySection extends FormFieldBase {

	public void setSenderCountry(String country) {
		setField("absenderland", country);
	}
}

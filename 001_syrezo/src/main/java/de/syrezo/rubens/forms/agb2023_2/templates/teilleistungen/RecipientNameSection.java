package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * Name of the recipient, next to the sender country.
 */
public class RecipientNameSection extends CountrySection {

	public void setRecipientName(String name) {
		setField("empfaengername", name);
	}
}

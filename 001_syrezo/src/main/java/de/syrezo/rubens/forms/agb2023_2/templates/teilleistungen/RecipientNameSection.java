package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * Note (Bemerkung) of the order, next to the sender country.
 */
public class RecipientNameSection extends CountrySection {

	public void setRecipientName(String name) {
		setField("referenz", name);
	}
}

package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Address block of a partial service protocol. The subclasses are the blocks of one protocol;
 * each writes into the fields named by its prefix.
 */
public abstract class AddressSection extends FormFieldBase {

	private final String prefix;

	protected AddressSection(String prefix) {
		this.prefix = prefix;
	}

	protected String getPrefix() {
		return prefix;
	}

	public void setName(String name) {
		setField(prefix + "name", name);
	}

	public void setStreet(String street) {
		setField(prefix + "strasse", street);
	}

	public void setPostalCode(String postalCode) {
		setField(prefix + "plz", postalCode);
	}

	public void setCity(String city) {
		setField(prefix + "ort", city);
	}

	public void setCountry(String country) {
		setField(prefix + "land", country);
	}

	public void setAddition(String addition) {
		setField(prefix + "zusatz", addition);
	}
}

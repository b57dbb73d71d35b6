package de.syrezo.rubens.forms.agb2024.layout.elements;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Address details of a list: name, street, zip and city, country code. The fields of one block
 * start with its prefix, so several blocks can stand on one form.
 */
public class DetailsElement extends FormFieldBase {

	private final String prefix;

	public DetailsElement() {
		this("");
	}

	protected DetailsElement(String prefix) {
		this.prefix = prefix;
	}

	/** The name of one of this block's fields. */
	protected String field(String name) {
		return prefix + name;
	}

	public void setName(String value) {
		setField(field("name"), value);
	}

	public void setStreet(String value) {
		setField(field("strasse"), value);
	}

	public void setZipCity(String value) {
		setField(field("plzort"), value);
	}

	public void setCountryCode(String value) {
		setField(field("land"), value);
	}
}

package de.syrezo.rubens.forms.agb2024.layout.elements;

/**
 * Address details with the post customer number and the postcard number.
 */
public class ExtendedDetailsElement extends DetailsElement {

	public ExtendedDetailsElement() {
		this("");
	}

	protected ExtendedDetailsElement(String prefix) {
		super(prefix);
	}

	public void setPostCustomerNumber(String value) {
		setField(field("kdnr"), value);
	}

	public void setPostCardNumber(String value) {
		setField(field("postcard"), value);
	}
}

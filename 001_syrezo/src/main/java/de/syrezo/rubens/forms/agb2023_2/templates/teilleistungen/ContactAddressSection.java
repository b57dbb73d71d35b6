package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

/**
 * Address block with the customer number and phone of the party.
 */
public abstract class ContactAddressSection extends AddressSection {

	protected ContactAddressSection(String prefix) {
		super(prefix);
	}

	public void setCustomerNumber(String customerNumber) {
		setField(getPrefix() + "kdnr", customerNumber);
	}

	public void setPhone(String phone) {
		setField(getPrefix() + "telefon", phone);
	}

	public void setCardNumber(String cardNumber) {
		setField(getPrefix() + "postcard", cardNumber);
	}
}

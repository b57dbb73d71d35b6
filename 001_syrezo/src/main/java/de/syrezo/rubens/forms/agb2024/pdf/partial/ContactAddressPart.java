package de.syrezo.rubens.forms.agb2024.pdf.partial;

/**
 * Stamp block of a partial service list: address, customer number and contact.
 */
public class ContactAddressPart extends AddressPart {

	public ContactAddressPart() {
		super("stempel");
	}

	public void setCustomerNumber(String customerNumber) {
		setField("stempelkdnr", customerNumber);
	}

	public void setContactDetails(String contactDetails) {
		setField("stempelkontakt", contactDetails);
	}
}

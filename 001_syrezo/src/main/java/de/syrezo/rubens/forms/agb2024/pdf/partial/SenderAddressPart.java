package de.syrezo.rubens.forms.agb2024.pdf.partial;

/**
 * Sender of the list (the customer whose mail is handed in).
 */
public class SenderAddressPart extends AddressPart {

	public SenderAddressPart() {
		super("abs");
	}
}

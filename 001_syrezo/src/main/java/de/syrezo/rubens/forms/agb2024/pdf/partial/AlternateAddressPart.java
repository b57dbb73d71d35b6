package de.syrezo.rubens.forms.agb2024.pdf.partial;

/**
 * Delivery address when it differs from the sender.
 */
public class AlternateAddressPart extends AddressPart {

	public AlternateAddressPart() {
		super("einl");
	}
}

/*
 * Builds the template for "tlbr-bze-ku.pdf": postage text, sender and alternate address, one line
 * each for postcards, standard and large letters, and the date.
 */
package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the delivery list of a customer, "tlbr-bze-ku.pdf".
 */
public class CustomerDeliveryListDocument extends FormTemplate {

	private static final String fileName = "tlbr-bze-ku.pdf";

	public CustomerDeliveryListDocument() {
		addField(new PostageTextPart());
		addField(new SenderAddressPart());
		addField(new AlternateAddressPart());
		// The three lines use the prefixes "pk", "s" and "g", so their field keys do not overlap.
		addField(new PostcardRow());
		addField(new StandardRow());
		addField(new GrossRow());
		addField(new DateField());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}

/*
 * Builds the template for "tlbr-bze-ko.pdf" by adding its field sets in the constructor: postage
 * text, return address, alternate delivery address and date.
 */
package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the delivery list of a consolidator, "tlbr-bze-ko.pdf".
 */
public class ConsolidatorDeliveryListDocument extends FormTemplate {

	private static final String fileName = "tlbr-bze-ko.pdf";

	/**
	 * The return address block with prefix "rueck" takes the place of the "abs" sender block used
	 * in the customer version.
	 */
	public ConsolidatorDeliveryListDocument() {
		addField(new PostageTextPart());
		addField(new ReturnAddressPart());
		addField(new AlternateAddressPart());
		addField(new DateField());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}

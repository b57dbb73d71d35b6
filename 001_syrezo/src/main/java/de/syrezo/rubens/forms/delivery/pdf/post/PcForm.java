/*
 * Postcard form template: registers the postcard, consignor address and date fields, and names
 * "pc.pdf" as its file.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.delivery.pdf.PostcardForm;
import de.syrezo.rubens.label.print.FormTemplate;

public class PcForm extends FormTemplate {

	/**
	 * Kept private, unlike the international file name, which other classes can read.
	 */
	private static final String PC_FILE_NAME = "pc.pdf";

	public PcForm() {
		addField(new PostcardForm());
		addField(new ConsignorStreetZipCityField());
		addField(new DateField());
	}

	@Override
	public String getFileName() {
		return PC_FILE_NAME;
	}
}

/*
 * Declares the consolidator delivery list layout: the constructor registers the country, sender,
 * recipient and date blocks. getFileName names the PDF file whose fields they fill.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the delivery list of a consolidator, "tlbr-bze-ko.pdf".
 */
public class ConsolidatorDeliveryTemplate extends FormTemplate {

	private static final String fileName = "tlbr-bze-ko.pdf";

	public ConsolidatorDeliveryTemplate() {
		addField(new CountrySection());
		addField(new SenderSection());
		addField(new RecipientSection());
		addField(new DateField());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}

/*
 * Declares the customer delivery list layout: country, header and recipient blocks, then one
 * product row each for postcards, standard letters and large letters, then the date.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the delivery list of a customer, "tlbr-bze-ku.pdf".
 */
public class CustomerDeliveryTemplate extends FormTemplate {

	private static final String fileName = "tlbr-bze-ku.pdf";

	public CustomerDeliveryTemplate() {
		addField(new CountrySection());
		addField(new HeaderSection());
		addField(new RecipientSection());
		// The three rows use the prefixes "p", "s" and "g", so their quantity and rate fields
		// never collide.
		addField(new PostcardRow());
		addField(new StandardRow());
		addField(new LargeRow());
		addField(new DateField());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}

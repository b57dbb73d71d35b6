package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the letter delivery lists of a customer: header, recipient, the counts per
 * format and postage type, their total, the franking service customer and the clearance number.
 */
public abstract class ShipmentTemplate extends FormTemplate {

	protected ShipmentTemplate() {
		addField(new CountrySection());
		addField(new HeaderSection());
		addField(new RecipientSection());
		addField(new ProductSection());
		addField(new QuantitySection());
		addField(new WeightSection());
		addField(new PostageSection());
		addField(new DiscountSection());
		addField(new SurchargeSection());
		addField(new ServiceSection());
		addField(new PaymentSection());
		addField(new DateField());
		addField(new BehaelterPalettenAnzahl());
	}
}

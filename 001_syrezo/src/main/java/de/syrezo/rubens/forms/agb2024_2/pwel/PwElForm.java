/*
 * Builds the template for the file pw-el.pdf: the constructor registers sixteen field sections,
 * shared form parts plus the local VariantFields, PickupFields, EuroFields and PwElHeader, and
 * getFileName returns that file name.
 */
package de.syrezo.rubens.forms.agb2024_2.pwel;

import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.label.print.FormTemplate;

public class PwElForm extends FormTemplate {

	private static final String FILE_NAME = "pw-el.pdf";

	/**
	 * Each construction creates new section objects, so separate templates never hold the same
	 * section instance.
	 */
	public PwElForm() {
		addField(new OrderNumberForm());
		addField(new SenderStreetZipCityField());
		addField(new EinlieferungAnschriftZeile());
		addField(new ConsignorStreetZipCityField());
		addField(new CallbackPhoneForm());
		addField(new PayerField());
		addField(new Bankverbindung());
		addField(new PaymentTypeField());
		addField(new DateField());
		addField(new DescriptionField());
		addField(new Gewicht());
		addField(new VariantFields());
		addField(new PickupFields());
		addField(new EuroFields());
		addField(new BehaelterPalettenAnzahl());
		addField(new PwElHeader());
	}

	@Override
	public String getFileName() {
		return FILE_NAME;
	}
}

/*
 * Builds the template for pza-el.pdf: the constructor registers fourteen field sections, shared
 * form parts plus PzaQuantityFields, SummaryFields and PzaHeader, and getFileName returns that
 * file name.
 */
package de.syrezo.rubens.forms.agb2024_2.pza;

import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorStreetZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschriftZeile;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetZipCityField;
import de.syrezo.rubens.label.print.FormTemplate;

public class PzaForm extends FormTemplate {

	private static final String FILE_NAME = "pza-el.pdf";

	/**
	 * Unlike the pw-el template it adds Freimachung and no OrderNumberForm; every template gets
	 * new section objects.
	 */
	public PzaForm() {
		addField(new SenderStreetZipCityField());
		addField(new EinlieferungAnschriftZeile());
		addField(new ConsignorStreetZipCityField());
		addField(new PayerField());
		addField(new Bankverbindung());
		addField(new CallbackPhoneForm());
		addField(new DescriptionField());
		addField(new PaymentTypeField());
		addField(new DateField());
		addField(new Freimachung());
		addField(new PzaQuantityFields());
		addField(new SummaryFields());
		addField(new BehaelterPalettenAnzahl());
		addField(new PzaHeader());
	}

	@Override
	public String getFileName() {
		return FILE_NAME;
	}
}

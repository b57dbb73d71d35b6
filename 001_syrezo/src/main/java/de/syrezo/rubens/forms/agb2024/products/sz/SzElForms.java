/*
 * Declares the field layout of sz-el.pdf with fourteen fields registered in the constructor and
 * the PDF name from getFileName. The field set matches pza-el in order and kind, except that its
 * quantity and total blocks are the sz variants. Its closing post label is Code21Form with form
 * code 21.
 */
package de.syrezo.rubens.forms.agb2024.products.sz;

import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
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

/**
 * Field layout of the form "sz-el.pdf"
 */
public class SzElForms extends FormTemplate {

	private static final String fileName = "sz-el.pdf";

	public SzElForms() {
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
		addField(new SzElQuantitiesForm());
		addField(new SzElTotalsForm());
		addField(new BehaelterPalettenAnzahl());
		addField(new Code21Form());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}

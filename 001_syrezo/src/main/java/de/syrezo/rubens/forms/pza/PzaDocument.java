/*
 * Defines the form template behind pza-el.pdf, built from fourteen field groups added in the
 * constructor. These are the shared address, payer, bank, callback phone, description, payment
 * type, date and franking groups. They are followed by the PZA quantity and tax groups, the
 * container/pallet count and the PZA sender info.
 */
package de.syrezo.rubens.forms.pza;

import de.syrezo.rubens.label.print.FormTemplate;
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

	public class PzaDocument extends FormTemplate {
	private static final String fileName = "pza-el.pdf";

	public PzaDocument() {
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
		addField(new PzaTaxFields());
		addField(new BehaelterPalettenAnzahl());
        // PzaSenderInfo has a package-private constructor, so it can be created only from inside
        // this package, as it is here.
        addField(new PzaSenderInfo());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}

/*
 * Defines the form template behind pw-el.pdf and builds it from sixteen field groups added in the
 * constructor. The shared groups are order number, addresses, callback phone, payer, bank details,
 * payment type, date, description, weight and container/pallet count. Four come from this package:
 * product, delivery options, amounts and sender info.
 */
package de.syrezo.rubens.forms.postwurf;

import de.syrezo.rubens.label.print.FormTemplate;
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

public class PostwurfElDocument extends FormTemplate {
	private static final String fileName = "pw-el.pdf";

	public PostwurfElDocument() {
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
		addField(new ProductFields());
		addField(new DeliveryOptionFields());
		addField(new PostwurfElAmountFields());
		addField(new BehaelterPalettenAnzahl());
		// Sender info is added last and comes already configured with its own day code and day
		// value.
		addField(new PostwurfSenderInfo());

	}

	@Override
	public String getFileName() {
		return fileName;
	}

}

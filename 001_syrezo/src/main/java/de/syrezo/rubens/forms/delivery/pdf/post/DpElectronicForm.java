/*
 * Defines the domestic electronic delivery form. The constructor registers one instance of each
 * field class, and getFileName names the PDF template. Callers set values through each field's own
 * setters, and the fields carry the data. Unlike InternationalDpForm, this form adds no page
 * post-processing.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.forms.ArticleField;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.Gewicht;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PartialDeliveryForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.label.print.FormTemplate;

public class DpElectronicForm extends FormTemplate {

	private static final String DP_FILE_NAME = "dp-el.pdf";
	
	public DpElectronicForm() {
		// Each field class appears only once, so a lookup by type, as InternationalDpForm does
		// with findField, finds a single instance.
		addField(new OrderNumberForm());
		addField(new SenderAddressField());
		addField(new EinlieferungAnschrift());
		addField(new ConsignorAddressField());
		addField(new PayerField());
		addField(new Bankverbindung());
		addField(new CallbackPhoneForm());
		addField(new PartialDeliveryForm());
		addField(new DescriptionField());
		// Catalogue single-shipment and Vario mailing flags are registered here but not in the
		// international form.
		addField(new CatalogSingleShipmentFlag());
		addField(new ArticleField());
		addField(new ServiceFlags());
		addField(new VarioMailingFlag());
		addField(new Gewicht());
		addField(new DiscountDetails());
		addField(new ZlStartForm());
		addField(new PaymentTypeField());
		addField(new DpgmInvoice());
		addField(new BehaelterPalettenAnzahl());
		addField(new DateField());
		// This form carries the code 13 label, while InternationalDpForm registers
		// ProductCode54Form instead.
		addField(new ProductCode13Form());
		
	}

	@Override
	public String getFileName() {
		return DP_FILE_NAME;
	}
}

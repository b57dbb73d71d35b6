/*
 * Registers the fields that fill the pl.pdf template and names that file through getFileName.
 * Nearly all of the work is done by FormTemplate.
 */
package de.syrezo.rubens.forms.agb2023_2.templates;

import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.EinlieferungTelefon;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.ConsignorPhoneField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.Produktauswahl;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.SenderPhoneField;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * PDF form for pl.pdf. It does not override transform, so the output is whatever FormTemplate produces
 * for the filled template.
 */
public class PlPdfForm extends FormTemplate {

	/**
	 * getFileName returns this name.
	 */
	private static final String FILE_NAME = "pl.pdf";

	/**
	 * Every field object this form fills is registered here through addField, with one instance
	 * per field class.
	 */
	public PlPdfForm() {
		// This group covers the order number, the sender, drop-off and consignor contacts, the
		// description, the payer and the bank details.
		addField(new OrderNumberForm());
		addField(new SenderAddressField());
		addField(new SenderPhoneField());
		addField(new EinlieferungAnschrift());
		addField(new EinlieferungTelefon());
		addField(new ConsignorAddressField());
		addField(new ConsignorPhoneField());
		addField(new DescriptionField());
		addField(new PayerField());
		addField(new Bankverbindung());

		// Product selection is registered as a group of its own.
		addField(new Produktauswahl());

		// This group covers pickup, the receipt, the product and the Lz quantities.
		addField(new Abholung());
		addField(new ReceiptForm());
		addField(new ProductForm());
		addField(new LzMengen());

		// This group covers pallet type, item totals and the two date fields.
		addField(new PalettenArtForm());
		addField(new ItemTotalsForm());
		addField(new DateField());
		addField(new StorageDateForm());
	}

	@Override
	public String getFileName() {
		return FILE_NAME;
	}

}

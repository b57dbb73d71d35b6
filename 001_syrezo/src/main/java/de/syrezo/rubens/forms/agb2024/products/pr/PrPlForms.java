/*
 * Declares the field layout of pr-pl.pdf by registering seventeen field objects in its
 * constructor, one of each type, and names the PDF through getFileName. The fields cover the order
 * number, description, payer and Bankverbindung. They include sender, Einlieferung and consignor
 * addresses, each paired with a phone field. The rest are Abholung, LzMengen, pallet kind, item
 * totals, date, receipt and storage date.
 */
package de.syrezo.rubens.forms.agb2024.products.pr;

import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.ConsignorPhoneField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.EinlieferungTelefon;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.SenderPhoneField;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the form "pr-pl.pdf"
 */
public class PrPlForms extends FormTemplate {

	private static final String fileName = "pr-pl.pdf";
	
	public PrPlForms() {
		addField(new OrderNumberForm());
		addField(new SenderAddressField());
		addField(new SenderPhoneField());
		addField(new DescriptionField());
		addField(new PayerField());
		addField(new Bankverbindung());
		addField(new EinlieferungAnschrift());
		addField(new EinlieferungTelefon());
		addField(new ConsignorAddressField());
		addField(new ConsignorPhoneField());
		addField(new Abholung());
		addField(new LzMengen());
		addField(new PalettenArtForm());
		addField(new ItemTotalsForm());
		addField(new DateField());
		addField(new ReceiptForm());
		addField(new StorageDateForm());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}

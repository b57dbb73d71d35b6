/*
 * Describes the PL template: the file name pl.pdf and the nineteen fields registered in the
 * constructor. It keeps the inherited postProcess, unlike ElnForm and VbintForm, which override it
 * to edit the generated document.
 */
package de.syrezo.rubens.forms.delivery.pdf;

import de.syrezo.rubens.forms.EinlieferungAnschrift;
import de.syrezo.rubens.forms.EinlieferungTelefon;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PalettenArtForm;
import de.syrezo.rubens.forms.LzMengen;
import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.Abholung;
import de.syrezo.rubens.forms.Produktauswahl;
import de.syrezo.rubens.forms.ItemTotalsForm;
import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.ConsignorAddressField;
import de.syrezo.rubens.forms.ConsignorPhoneField;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.SenderPhoneField;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

public class PlForm extends FormTemplate {
	private static final String PL_FILE_NAME = "pl.pdf";

	/**
	 * OrderNumberForm, SenderAddressField, EinlieferungAnschrift, DescriptionField, ProductForm
	 * and DateField are also registered by VbintForm, so changes to these field types affect both
	 * templates.
	 */
	public PlForm() {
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
		addField(new Produktauswahl());
		addField(new Abholung());
		addField(new ReceiptForm());
		addField(new ProductForm());
		addField(new LzMengen());
		addField(new PalettenArtForm());
		addField(new ItemTotalsForm());
		addField(new DateField());
		addField(new StorageDateForm());
	}

	@Override
	public String getFileName() {
		return PL_FILE_NAME;
	}

}

/*
 * Describes the pl.pdf form as nineteen field components, registered in the constructor, covering
 * addresses and phones, payer and bank data, product and pallet choices, totals and dates. It
 * overrides only getFileName and not decorate, so FormTemplate's own decoration applies to the
 * output.
 */
package de.syrezo.rubens.forms.agb2024.pdf;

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
import de.syrezo.rubens.forms.Produktauswahl;
import de.syrezo.rubens.forms.ProductForm;
import de.syrezo.rubens.forms.ReceiptForm;
import de.syrezo.rubens.forms.SenderAddressField;
import de.syrezo.rubens.forms.SenderPhoneField;
import de.syrezo.rubens.forms.StorageDateForm;
import de.syrezo.rubens.label.print.FormTemplate;

public class PlPdfForm extends FormTemplate {

	private static final String PL_FILE_NAME = "pl.pdf";

	/**
	 * Each component class is added once; the template fills the form from this set.
	 */
	public PlPdfForm() {
		addComponent(new OrderNumberForm());
		addComponent(new SenderAddressField());
		addComponent(new SenderPhoneField());
		addComponent(new EinlieferungAnschrift());
		addComponent(new EinlieferungTelefon());
		addComponent(new ConsignorAddressField());
		addComponent(new ConsignorPhoneField());
		addComponent(new DescriptionField());
		addComponent(new PayerField());
		addComponent(new Bankverbindung());
		addComponent(new Produktauswahl());
		addComponent(new Abholung());
		addComponent(new ReceiptForm());
		addComponent(new ProductForm());
		addComponent(new LzMengen());
		addComponent(new PalettenArtForm());
		addComponent(new ItemTotalsForm());
		addComponent(new DateField());
		addComponent(new StorageDateForm());
	}

	@Override
	public String getFileName() {
		return PL_FILE_NAME;
	}
}

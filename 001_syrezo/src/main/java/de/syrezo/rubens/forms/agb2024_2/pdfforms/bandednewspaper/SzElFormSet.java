/*
 * Builds the SZ-EL template from fourteen field groups and names sz-el.pdf as its PDF form file.
 * The constructor registers every group with addForm. BandedNewspaperFields and
 * TaxAndPaymentFields come from this package, and the remaining groups are shared forms.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.bandednewspaper;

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

/**
 * Objekt SZ-EL
 */
public class SzElFormSet extends FormTemplate {

	/**
	 * getFormFile returns this name.
	 */
	private static final String FORM_FILE = "sz-el.pdf";
	
	public SzElFormSet() {
		addForm(new SenderStreetZipCityField());
		addForm(new EinlieferungAnschriftZeile());
		addForm(new ConsignorStreetZipCityField());
		addForm(new PayerField());
		addForm(new Bankverbindung());
		addForm(new CallbackPhoneForm());
		addForm(new DescriptionField());
		addForm(new PaymentTypeField());
		addForm(new DateField());
		addForm(new Freimachung());
		// These two groups supply the per-variant item rows and the tax and payment totals.
		addForm(new BandedNewspaperFields());
		addForm(new TaxAndPaymentFields());
		addForm(new BehaelterPalettenAnzahl());
		// Its constructor has already filled the day code and the date before it is registered
		// here.
		addForm(new DefaultSenderForm());
	}
	
	@Override
	public String getFormFile() {
		return FORM_FILE;
	}

}

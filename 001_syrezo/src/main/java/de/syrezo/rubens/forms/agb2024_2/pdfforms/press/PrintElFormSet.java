/*
 * Builds the PRINT-EL template by registering eighteen field groups and names print-el.pdf as its
 * form file. Shared address, payment and date forms are combined with the package's
 * SingleWeightHintForm, InternationalServiceName and DefaultServiceForm. The fee and tax groups
 * come from the fees and shipping packages.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.press;

import de.syrezo.rubens.forms.Bankverbindung;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.CallbackPhoneForm;
import de.syrezo.rubens.forms.ConsignorZipCityField;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.DescriptionField;
import de.syrezo.rubens.forms.EinlieferungHausnummerOrt;
import de.syrezo.rubens.forms.Freimachung;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.PayerField;
import de.syrezo.rubens.forms.PaymentTypeField;
import de.syrezo.rubens.forms.SenderStreetNumberZipCityField;
import de.syrezo.rubens.forms.StampedForm;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.fees.RegisteredMailFees;
import de.syrezo.rubens.forms.agb2024_2.shipping.TaxDetailsForm;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Objekt PRINT-EL
 */
public class PrintElFormSet extends FormTemplate {
	
	/**
	 * Unlike the other templates, this file name is public, so code outside the class can refer to
	 * it directly.
	 */
	public static final String PRINT_FILE = "print-el.pdf";

	/**
	 * DefaultServiceForm has already set its day code and date by the time it is registered here.
	 */
	public PrintElFormSet() {
		addForm(new OrderNumberForm());
		addForm(new SenderStreetNumberZipCityField());
		addForm(new EinlieferungHausnummerOrt());
		addForm(new ConsignorZipCityField());
		addForm(new PayerField());
		addForm(new Bankverbindung());
		addForm(new DescriptionField());
		addForm(new CallbackPhoneForm());
		addForm(new PaymentTypeField());
		addForm(new DateField());
		addForm(new SingleWeightHintForm());
		addForm(new Freimachung());
		addForm(new StampedForm());
		addForm(new InternationalServiceName());
		addForm(new RegisteredMailFees());
		addForm(new TaxDetailsForm());
		addForm(new BehaelterPalettenAnzahl());
		addForm(new DefaultServiceForm());
	}
	
	@Override
	public String getFormFile() {
		return PRINT_FILE;
	}

}

package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the form "tlbr-dv.pdf"
 */
public class TlbrDvForms extends FormTemplate {

	private static final String fileName = "tlbr-dv.pdf";
	
	/**
	 * Only order, date, customer and dv detail sections. The date is registered before the
	 * customer section here.
	 */
	public TlbrDvForms() {
		addField(new TlbrDvOrderForm());
		addField(new DateField());
		addField(new TlbrCustomerForm());
        addField(new TlbrDvDetailsForm());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}

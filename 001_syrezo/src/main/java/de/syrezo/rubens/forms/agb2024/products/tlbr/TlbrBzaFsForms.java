package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the form "tlbr-bza-fs.pdf"
 */
public class TlbrBzaFsForms extends FormTemplate {

	private static final String fileName = "tlbr-bza-fs.pdf";
	
	/**
	 * Registers the same three sections as BaseSimpleForms directly, then adds the bza details and
	 * quantities.
	 */
	public TlbrBzaFsForms() {
		addField(new TlbrOrderForm());
		addField(new TlbrCustomerForm());
		addField(new TlbrBzaDetailsForm());
        addField(new TlbrBzaQuantitiesForm());
		addField(new DateField());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}

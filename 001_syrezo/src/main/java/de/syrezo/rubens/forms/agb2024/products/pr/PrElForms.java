/*
 * Declares the field layout of pr-el.pdf: order number, product rows, totals and date fields
 * registered in the constructor, with getFileName naming the PDF.
 */
package de.syrezo.rubens.forms.agb2024.products.pr;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Field layout of the form "pr-el.pdf"
 */
public class PrElForms extends FormTemplate {

	private static final String fileName = "pr-el.pdf";
	
	public PrElForms() {
		addField(new OrderNumberForm());
		addField(new PrElProductsForm());
		addField(new PrElTotalsForm());
		addField(new DateField());
	}

	@Override
	public String getFileName() {
		return fileName;
	}
	
}

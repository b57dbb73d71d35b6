/*
 * Builds the PR-EL template from the order number, publication info, combination rows and date
 * groups, and names pr-el.pdf as its form file.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.press;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.label.print.FormTemplate;

/**
 * Objekt PR-EL
 */
public class PrElFormSet extends FormTemplate {
	
	private static final String FORM_FILE = "pr-el.pdf";
	
	public PrElFormSet() {
		addForm(new OrderNumberForm());
		addForm(new PublicationInfoForm());
		addForm(new CombinationEntryForm());
		addForm(new DateField());
	}

	@Override
	public String getFormFile() {
		return FORM_FILE;
	}
	
}

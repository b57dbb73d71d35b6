/*
 * Abstract base layout whose constructor registers only the tlbr order, customer and date fields,
 * leaving the rest to subclasses.
 */
package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

public abstract class BaseSimpleForms extends FormTemplate {

	public BaseSimpleForms() {
		addField(new TlbrOrderForm());
		addField(new TlbrCustomerForm());
		addField(new DateField());
	}
}

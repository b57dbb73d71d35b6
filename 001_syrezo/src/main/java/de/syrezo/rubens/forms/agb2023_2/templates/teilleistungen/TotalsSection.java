package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Sums under the rows of a list page.
 */
public class TotalsSection extends FormFieldBase {

	public void setTotalQuantity(String quantity) {
		setField("summemenge", quantity);
	}

	public void setTotalAmount(String amount) {
		setField("summeentgelt", amount);
	}
}

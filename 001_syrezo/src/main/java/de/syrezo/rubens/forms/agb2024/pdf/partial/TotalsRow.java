package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Totals row of a partial service list.
 */
public class TotalsRow extends FormFieldBase {

	public void setTotalAmount(String value) {
		setField("summebetrag", value);
	}

	public void setTotalQuantity(String value) {
		setField("summemenge", value);
	}
}

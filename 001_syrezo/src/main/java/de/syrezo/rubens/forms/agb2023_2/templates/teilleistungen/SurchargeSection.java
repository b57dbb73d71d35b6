package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The total of all letters over the formats and postage types.
 */
public class SurchargeSection extends FormFieldBase {

	public void setTotalQuantity(String quantity) {
		setField("gesamtmenge", quantity);
	}
}

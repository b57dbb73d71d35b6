package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The customer number of the franking service.
 */
public class ServiceSection extends FormFieldBase {

	public void setCustomerNumber(String number) {
		setField("fskundennummer", number);
	}
}

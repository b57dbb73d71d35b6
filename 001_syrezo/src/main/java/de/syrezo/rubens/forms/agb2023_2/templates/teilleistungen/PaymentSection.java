package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The number of the DV-Freimachung (clearance) account.
 */
public class PaymentSection extends FormFieldBase {

	public void setClearanceNumber(String number) {
		setField("abrechnungsnummer", number);
	}
}

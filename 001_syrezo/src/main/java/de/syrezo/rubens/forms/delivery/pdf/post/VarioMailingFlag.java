/*
 * Switches the "variomailingan" value between "Ja" and absent; isVarioMailing is true only when
 * the stored value equals "Ja" exactly.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.label.print.FormFieldBase;

public class VarioMailingFlag extends FormFieldBase {
	
	private static final String VARIO_MAILING_AN = "variomailingan";
	private static final String VARIO_MAILING_JA = "Ja";
	
	
	public void setVarioMailing(boolean varioMailing) {
		if (varioMailing) {
			setValue(VARIO_MAILING_AN, VARIO_MAILING_JA);
		} else {
			removeValue(VARIO_MAILING_AN);
		}
	}
	
	public boolean isVarioMailing() {
		// The comparison is case-sensitive, so "ja" reads as false.
		return VARIO_MAILING_JA.equals(getValue(VARIO_MAILING_AN));
	}
}

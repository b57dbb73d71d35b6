/*
 * Carries two counts as text: the number of postage-due items and the total number of shipments,
 * each under its own key.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PostageDueCounts extends FormFieldBase {
	
	private static final String AUFZAHLUNG_ANZAHL = "aufzahlunganzahl";
	
	private static final String GESAMTSENDUNGEN = "gesamtsendungen";

	public void setAufzahlungAnzahl(String aufzahlungAnzahl) {
		setValue(AUFZAHLUNG_ANZAHL, aufzahlungAnzahl);
	}
	
	public void setGesamtsendungen(String gesamtsendungen) {
		setValue(GESAMTSENDUNGEN, gesamtsendungen);
	}
}

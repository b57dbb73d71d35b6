/*
 * Presets a PostLabelV5 for PRINT-EL with day code "53" and day "999998586" on its date section.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.press;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

/**
 * Vorbelegter Formularteil für PRINT-EL.
 * @see PostLabelV5
 */
public class DefaultServiceForm extends PostLabelV5 {

	public DefaultServiceForm() {
		setDayCode("53");
		getDateSection().setDay("999998586");
	}
	
}

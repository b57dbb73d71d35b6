/*
 * Presets a PostLabelV5 for SZ-EL with day code "21" and day "1020080" on its date section.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.bandednewspaper;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

/**
 * Vorbelegter Formularteil für SZ-EL.
 * @see PostLabelV5
 */
public class DefaultSenderForm extends PostLabelV5 {

	public DefaultSenderForm() {
		setDayCode("21");
		getDateSection().setDay("1020080");
	}

}

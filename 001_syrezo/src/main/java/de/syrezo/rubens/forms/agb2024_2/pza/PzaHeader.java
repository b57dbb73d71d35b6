/*
 * Header of the pza template with fixed form code and identification number.
 */
package de.syrezo.rubens.forms.agb2024_2.pza;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class PzaHeader extends PostLabelV5 {

	PzaHeader() {
		setFormCode("23");
		getIdentification().setNumber("1000589");
	}
}

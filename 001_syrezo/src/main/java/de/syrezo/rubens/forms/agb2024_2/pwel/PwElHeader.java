/*
 * Header section of the pw-el template, setting its fixed form code and identification number.
 */
package de.syrezo.rubens.forms.agb2024_2.pwel;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class PwElHeader extends PostLabelV5 {

	public PwElHeader() {
		setFormCode("14");
		getIdentification().setNumber("999998581");
	}
}

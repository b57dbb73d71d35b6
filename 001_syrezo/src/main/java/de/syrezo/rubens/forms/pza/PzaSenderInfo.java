/*
 * Post label variant preset with day code 23 and a fixed day value in its date section.
 */
package de.syrezo.rubens.forms.pza;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class PzaSenderInfo extends PostLabelV5 {
	
	PzaSenderInfo() {
		setDayCode("23");
		getDateSection().setDay("1000589");
	}

}

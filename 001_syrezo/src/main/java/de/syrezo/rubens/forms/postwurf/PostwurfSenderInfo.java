/*
 * Post label variant whose constructor presets day code 14 and a fixed day value in its date
 * section.
 */
package de.syrezo.rubens.forms.postwurf;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class PostwurfSenderInfo extends PostLabelV5 {

	public PostwurfSenderInfo() {
		setDayCode("14");
		getDateSection().setDay("999998581");
	}

}

package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

/**
 * Post label preset: the constructor sets day code "54" and a fixed date-section day value.
 */
public class ProductCode54Form extends PostLabelV5 {
	
	public ProductCode54Form() {
		setDayCode("54");
		getDateSection().setDay("999998584");
	}
}

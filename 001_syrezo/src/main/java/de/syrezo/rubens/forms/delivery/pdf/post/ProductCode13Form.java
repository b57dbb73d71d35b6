/*
 * Post label preset: the constructor sets day code "13" and a fixed date-section day value.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

public class ProductCode13Form extends PostLabelV5 {
	
	public ProductCode13Form() {
		setDayCode("13");
		getDateSection().setDay("999998579");
	}
}

/*
 * Post label preset with form code 53 and a fixed identification number set at construction.
 */
package de.syrezo.rubens.forms.agb2024.products.pr;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

/**
 * Post label with product code "53"
 */
public class Code53Form extends PostLabelV5 {

	public Code53Form() {
		setFormCode("53");
		
		getIdentification().setNumber("999998586");
	}
}

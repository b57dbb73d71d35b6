/*
 * Post label preset with form code 21 and a fixed identification number set at construction.
 */
package de.syrezo.rubens.forms.agb2024.products.sz;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

/**
 * Post label with product code "21"
 */
public class Code21Form extends PostLabelV5 {

	public Code21Form() {
		setFormCode("21");
		
		getIdentification().setNumber("1020080");
	}
}

/*
 * Post label with form code 23 and a fixed identification number; its package-private constructor
 * limits creation to the pza package.
 */
package de.syrezo.rubens.forms.agb2024.products.pza;

import de.syrezo.rubens.forms.postlabel.PostLabelV5;

/**
 * Post label with product code "23"
 */
public class Code23Form extends PostLabelV5 {

	Code23Form() {
		setFormCode("23");
		
		getIdentification().setNumber("1000589");
	}
}

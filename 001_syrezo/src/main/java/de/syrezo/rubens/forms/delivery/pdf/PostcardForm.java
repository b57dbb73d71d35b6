/*
 * Sets the postcard entry to the code p when postcard is true, and otherwise clears that entry
 * through FormFieldBase.
 */
package de.syrezo.rubens.forms.delivery.pdf;

import de.syrezo.rubens.label.print.FormFieldBase;

public class PostcardForm extends FormFieldBase {

	private final static String POSTCARD_TYPE = "postcard";
	private final static String POSTCARD_CODE = "p";

	public void setPostcard(boolean postcard) {
		if (postcard)
			setValue(POSTCARD_TYPE, POSTCARD_CODE);
		else
			clearValue(POSTCARD_TYPE);
	}

}

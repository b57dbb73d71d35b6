/*
 * Writes the callback phone number into the form under one fixed field key, through the inherited
 * setField.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class CallbackPhoneForm extends FormFieldBase {

	private static final String CALLBACK_PHONE_KEY = "rueckfragetelefon";

	public void setCallbackPhone(String phone) {
		setField(CALLBACK_PHONE_KEY, phone);
	}
}

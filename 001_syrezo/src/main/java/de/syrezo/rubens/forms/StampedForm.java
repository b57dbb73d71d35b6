package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Marks the form as fully stamped by writing a fixed value under a public key, or removes that
 * field when the flag is false.
 */
public class StampedForm extends FormFieldBase {

	public static final String TOTAL_STAMPED_KEY = "gesamtverstempelt";
	private static final String STAMPED_VALUE = "verstempelt";

	public void setTotalStamped(boolean value) {
		if(value) {
			setField(TOTAL_STAMPED_KEY, STAMPED_VALUE);
		} else {
			removeField(TOTAL_STAMPED_KEY);
		}
	}

}

/*
 * Holds two strings, a depositor number and a name, each written and read through the inherited
 * setValue and getValue. Every setter and its getter use the same constant key, so a value set is
 * the value read back.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DepositorField extends FormFieldBase {
	private static final String depositorNameKey = "einlname1";
	private static final String depositorNumberKey = "einlkdnr-0";

	public void setDepositorNumber(String depositorNumber) {
		setValue(depositorNumberKey, depositorNumber);
	}

	public String getDepositorNumber() {
		return getValue(depositorNumberKey);
	}

	public void setDepositorName(String depositorName) {
		setValue(depositorNameKey, depositorName);
	}

	public String getDepositorName() {
		return getValue(depositorNameKey);
	}
}

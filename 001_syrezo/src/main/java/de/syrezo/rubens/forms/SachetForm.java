package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Sets the sachet marker and the wording for mail that is not machine readable, through the
 * inherited setField and removeField.
 */
public class SachetForm extends FormFieldBase {

	private static final String SACHET_KEY = "sachet";
	private static final String SACHET_VALUE = "Sachet";
	private static final String MACHINE_READABLE_KEY = "maschinenfaehig";
	private static final String NOT_VALUE = "nicht";
	private static final String MACHINE_READABLE_VALUE = "maschinenfähig";

	public void setSachet(boolean sachet) {
		if(sachet) {
			setField(SACHET_KEY, SACHET_VALUE);
		} else {
			removeField(SACHET_KEY);
		}
	}
	
	/**
	 * Only a false argument writes fields: key plus "1" gets "nicht" and key plus "2" gets
	 * "maschinenfähig", so the form reads "nicht maschinenfähig"; true removes both fields.
	 */
	public void setMachineReadable(boolean machineReadable) {
		if(!machineReadable) {
			setField(MACHINE_READABLE_KEY + "1", NOT_VALUE);
			setField(MACHINE_READABLE_KEY + "2", MACHINE_READABLE_VALUE);
		} else {
			removeField(MACHINE_READABLE_KEY + "1");
			removeField(MACHINE_READABLE_KEY + "2");
		}
	}
}

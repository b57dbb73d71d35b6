package de.syrezo.gui.validation;

/**
 * This interfaces denotes validators which perform validation on
 * the current state of the GUI.
 */
public interface Validator {

	/**
	 * Returns the result for the GUI state at the time of the call.
	 */
	public ValidationResult validate();
	
}

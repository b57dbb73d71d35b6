package de.syrezo.gui.validation;

/**
 * A component that shows the result of its validation and tells of the user's edits.
 */
public interface ValidatedComponent {

	public void setValidationResult(ValidationResult validationResult);

	public void addChangeListener(ValidatedComponentChangeListener listener);
}

package de.syrezo.rubens.common;

/**
 * Whether an action is allowed, and if not, the reason to show the user.
 */
public class ValidationResult {

	public static final ValidationResult VALID = new ValidationResult(true, null);

	private final boolean valid;
	private final String message;

	public ValidationResult(boolean valid, String message) {
		this.valid = valid;
		this.message = message;
	}

	public boolean isValid() {
		return valid;
	}

	public String getMessage() {
		return message;
	}

	/** The message, under the name the measure view reads it by. */
	public String getUnit() {
		return message;
	}
}

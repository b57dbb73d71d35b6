/*
 * Holds the outcome of a validation as a mutable severity plus an optional message. Severities are
 * ordered NONE < HINT < WARNING < ERROR by their numeric level.
 */
package de.syrezo.gui.validation;

public class ValidationResult {

	private Severity severity;
	private String message;

	public static enum Severity {
		NONE(0),
		HINT(1),
		WARNING(2),
		ERROR(3);
		
		private final int level;
		
		private Severity(int level){
			this.level = level;
		}
		
		/**
		 * Returns the difference of levels, e.g. ERROR against HINT gives 3 - 1 = 2. A null
		 * argument ranks below every severity and yields 1.
		 */
		public int compareWith(Severity other){
			if(other == null){
				return 1;
			}
			return this.level - other.level;
		}
		
		public boolean isAtLeast(Severity minimumSeverity){
			return this.compareWith(minimumSeverity) >= 0;
		}
	};

	public ValidationResult(Severity severity) {
		this.severity = severity;
		this.message = null;
	}

	public ValidationResult(Severity severity, String message) {
		this.severity = severity;
		this.message = message;
	}

	public Severity getSeverity() {
		return severity;
	}

	public void setSeverity(Severity severity) {
		this.severity = severity;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

/*
 * Checked exception the command-line parser throws for invalid, missing, duplicate or unassignable
 * parameters.
 */
package de.syrezo.common.cli;

public class CliException extends Exception {

	private static final long serialVersionUID = -2759516746977997696L;

	public CliException() {
		super();
	}

	public CliException(String message) {
		super(message);
	}

	public CliException(Exception inner) {
		super(inner);
	}
}

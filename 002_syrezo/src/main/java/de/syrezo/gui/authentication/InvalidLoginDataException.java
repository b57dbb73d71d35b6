/*
 * Checked exception whose message the login panel shows as a validation error.
 */
package de.syrezo.gui.authentication;

/**
 * Exception for invalid login data.
 */
public class InvalidLoginDataException extends Exception {

	private static final long serialVersionUID = -135877587813313461L;

	public InvalidLoginDataException(String message) {
		super(message);
	}
}

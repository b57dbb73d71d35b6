/*
 * Checked root exception for the library; its subclasses include the client and server errors, and
 * its constructors are protected, so only subclasses create instances.
 */
package de.syrezo.am.client;

/**
 * Base exception for the Auftragsmanagement library.
 */
public class AmBaseException extends Exception {

	private static final long serialVersionUID = 1L;

	protected AmBaseException() {
	};

	protected AmBaseException(String message, Throwable cause) {
		super(message, cause);
	}

	protected AmBaseException(String message) {
		super(message);
	}

	protected AmBaseException(Throwable cause) {
		super(cause);
	}

}

package de.syrezo.rubens.filters;

/**
 * Die Absender (Kundendaten) konnten nicht gelesen werden.
 */
public class SenderException extends Exception {

	private static final long serialVersionUID = 1L;

	public SenderException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}

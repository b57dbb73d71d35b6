package de.syrezo.rubens.customer;

/**
 * Ausnahme beim Nachschlagen eines Kunden in der Kundendatenbank.
 */
public class CustomerLookupException extends DatabaseException {

	private static final long serialVersionUID = 1L;

	public CustomerLookupException(String message) {
		super(message);
	}
}

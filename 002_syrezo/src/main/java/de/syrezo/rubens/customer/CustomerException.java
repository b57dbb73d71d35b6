package de.syrezo.rubens.customer;

/**
 * Diese Klasse ist fuer Exceptions, die in der Kundenverwaltung auftreten.
 */
public class CustomerException extends Exception {

	public CustomerException(String s) {
		super(s);
	}
}

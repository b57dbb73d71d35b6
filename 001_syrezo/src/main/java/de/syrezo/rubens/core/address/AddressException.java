package de.syrezo.rubens.core.address;

/**
 * An address can't be put on a form.
 */
public class AddressException extends Exception {

	private static final long serialVersionUID = 1L;

	public AddressException(String message) {
		super(message);
	}
}

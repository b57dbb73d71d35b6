package de.syrezo.am.client;

/**
 * The order management keeps an order in error; the message is the error text it reports.
 */
public class OrderErrorException extends ServerException {

	private static final long serialVersionUID = 1L;

	public OrderErrorException(String errorText) {
		super(errorText);
	}
}

/*
 * Client exception whose German message says the given order is cancelled; MessageFormat inserts
 * the identifier's string form.
 */
package de.syrezo.am.client;

import java.text.MessageFormat;

public class OrderCancelledException extends ClientException {

	private static final long serialVersionUID = 1L;

	public OrderCancelledException(OrderIdentifier orderIdentifier) {
		super(MessageFormat.format("Der Auftrag \"{0}\" ist storniert.", orderIdentifier));
	}
}

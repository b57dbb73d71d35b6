/*
 * Carries both order numbers of a linked-order conflict as a client exception with a German
 * message naming both; the getters return them unchanged.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderIdentifier;

import java.text.MessageFormat;

/**
 * Signals that an order belongs to another, related order.
 */
public class OrderLinkException extends ClientException {

	private static final long serialVersionUID = 1L;

	private OrderIdentifier orderNumber;
	private OrderIdentifier relatedOrderNumber;
	
	public OrderLinkException(OrderIdentifier orderNumber, OrderIdentifier relatedOrderNumber) {
		// MessageFormat puts the order number at {0} and the related order number at {1}; a null
		// argument prints as the text null.
		super(MessageFormat.format(
				"Der Auftrag mit der Auftragsnummer \"{0}\" geh\u00f6rt zu dem Auftrag mit der Auftragsnummer \"{1}\".", 
				orderNumber, relatedOrderNumber ));
		this.orderNumber = orderNumber;
		this.relatedOrderNumber = relatedOrderNumber;
	}
	
	public OrderIdentifier getOrderNumber() {
		return orderNumber;
	}

	public OrderIdentifier getRelatedOrderNumber() {
		return relatedOrderNumber;
	}
}

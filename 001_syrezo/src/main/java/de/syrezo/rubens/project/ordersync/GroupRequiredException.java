package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderReference;

/**
 * The order asked for is one partial delivery of a group: only the whole group, fetched through
 * its root order, can be taken over.
 */
public class GroupRequiredException extends ClientException {

	private static final long serialVersionUID = 1L;

	private final OrderReference reference;

	/**
	 * @param orderReference the order asked for
	 * @param reference the root order of the group it belongs to
	 */
	public GroupRequiredException(OrderReference orderReference, OrderReference reference) {
		// {0} is the order asked for and {1} the order it belongs to.
		super("Der Auftrag mit der Auftragsnummer \"{0}\" geh\u00f6rt zu dem Auftrag mit der Auftragsnummer \"{1}\".",
				orderReference, reference);
		this.reference = reference;
	}

	/**
	 * The root order of the group.
	 */
	public OrderReference getReference() {
		return reference;
	}
}

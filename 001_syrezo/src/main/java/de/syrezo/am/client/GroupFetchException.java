package de.syrezo.am.client;

import java.text.MessageFormat;

/**
 * A group of part deliveries could not be fetched completely: the order management reported an
 * error for one of its orders.
 */
public class GroupFetchException extends ServerException {

	private static final long serialVersionUID = 1L;

	public GroupFetchException(OrderReference rootReference) {
		super(MessageFormat.format("Die Teileinlieferungsgruppe zum Auftrag {0} enth\u00e4lt fehlerhafte Auftr\u00e4ge und kann nicht \u00fcbernommen werden.", rootReference));
	}
}

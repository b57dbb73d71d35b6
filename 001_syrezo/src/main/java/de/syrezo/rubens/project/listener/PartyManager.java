package de.syrezo.rubens.project.listener;

import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerListener;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.customer.DatabaseException;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.filters.PartyDirectory;
import de.syrezo.rubens.filters.SenderException;

/**
 * Passes the customer database's change events on as changes of senders (parties).
 */
final class PartyManager {

	private final CustomerManager customers;

	private PartyManager(CustomerManager customers) {
		this.customers = customers;
	}

	static PartyManager getInstance() throws SenderException {
		try {
			return new PartyManager(CustomerManager.getInstance());
		} catch (DatabaseException e) {
			throw new SenderException(e);
		}
	}

	/**
	 * A record that cannot be read back as a party is reported and not passed on.
	 */
	void addListener(final PartyListener listener) {
		customers.addListener(new CustomerListener() {
			@Override
			public void customerUpdated(Address customer) {
				Party party = toParty(customer);
				if (party != null) {
					listener.onPartyChanged(party);
				}
			}

			@Override
			public void customerAdded(Address customer) {
				Party party = toParty(customer);
				if (party != null) {
					listener.onPartyAdded(party);
				}
			}

			@Override
			public void customerRemoved(Address customer) {
				// The record is gone from the database and cannot be read back: its id is passed on.
				Party party = new Party();
				party.setDatabaseId(customer.getDatabaseId());
				listener.onPartyRemoved(party);
			}
		});
	}

	/**
	 * Read back through the database open now: a switch of the customer database in the settings
	 * replaces the manager, while the listeners stay registered.
	 */
	private Party toParty(Address customer) {
		try {
			return PartyDirectory.getInstance().findParty(customer.getDatabaseId());
		} catch (SenderException e) {
			ServiceLocator.getExceptionHandler().exceptionThrown(e);
			return null;
		}
	}
}

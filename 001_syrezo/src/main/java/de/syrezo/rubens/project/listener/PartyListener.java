package de.syrezo.rubens.project.listener;

import de.syrezo.rubens.filters.Party;

/**
 * Hears about senders added to, removed from or changed in the customer database.
 */
interface PartyListener {

	void onPartyAdded(Party party);

	void onPartyRemoved(Party party);

	void onPartyChanged(Party party);
}

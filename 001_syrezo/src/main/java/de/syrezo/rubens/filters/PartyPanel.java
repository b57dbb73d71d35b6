package de.syrezo.rubens.filters;

import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.customer.CustomerField;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.customer.DatabaseException;

/**
 * Ein Feld, in dem der Anwender eine Partei aus der Kundendatenbank wählt.
 */
public class PartyPanel extends CustomerField {

	private static final long serialVersionUID = 1L;

	/**
	 * The chosen customer as a party; null while none is chosen.
	 */
	public Party getParty() {
		return PartyDirectory.toParty(getCustomer());
	}

	/**
	 * Shows the customer record the party was taken from; a party that is not in the customer
	 * database leaves the field empty.
	 */
	public void setParty(Party party) {
		Address customer = null;
		if (party != null && party.getDatabaseId() != 0) {
			try {
				customer = CustomerManager.getInstance().findCustomer(party.getDatabaseId());
			} catch (DatabaseException e) {
				customer = null;
			}
		}
		setCustomer(customer);
	}
}

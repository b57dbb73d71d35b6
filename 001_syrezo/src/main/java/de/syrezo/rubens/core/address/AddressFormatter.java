package de.syrezo.rubens.core.address;

import de.syrezo.rubens.filters.Party;

/**
 * Prepares a party's address for a form.
 */
public final class AddressFormatter {

	private AddressFormatter() {
	}

	/**
	 * A copy of the party for the form, so later edits of the project don't change it. An address
	 * without name, street or postbox, zip and city can't be printed.
	 */
	public static Party format(Party party) throws AddressException {
		if (!party.isComplete()) {
			throw new AddressException("Die Adresse ist unvollständig: " + party.getDisplayName());
		}
		return new Party(party);
	}
}

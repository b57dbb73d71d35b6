package de.syrezo.franking;

import de.syrezo.booking.PartyRole2;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlStoreException;

import java.util.Objects;

/**
 * A party of an order together with the role it plays there (originator, payer, authorized...).
 * Equal entries hold the same role and an equal party, so collecting the parties of an order skips
 * a party that is already listed in the same role.
 */
public class OrderItemEntry implements Adjustable {

	private PartyRole2 role;

	private Party party;

	public PartyRole2 getRole() {
		return role;
	}

	public void setRole(PartyRole2 role) {
		this.role = role;
	}

	public Party getParty() {
		return party;
	}

	public void setParty(Party party) {
		this.party = party;
	}

	@Override
	public Adjustable readFrom(final ValueReader reader) throws XmlStoreException {
		role = reader.read(role, "role", PartyRole2.class); //$NON-NLS-1$
		party = reader.read(party, "customer", Party.class); //$NON-NLS-1$
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof OrderItemEntry)) {
			return false;
		}
		OrderItemEntry other = (OrderItemEntry) obj;
		return Objects.equals(role, other.role) && Objects.equals(party, other.party);
	}

	@Override
	public int hashCode() {
		return Objects.hash(role, party);
	}

	@Override
	public String toString() {
		return role + ": " + party;
	}
}

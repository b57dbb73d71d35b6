package de.syrezo.rubens.project;

import de.syrezo.rubens.filters.Party;

import java.util.Objects;

/**
 * Originator and clearance number of a DV-franked shipment: the key under which the sender lists
 * gather positions of several formats into one row. Equal when both parts are equal.
 */
public class ShipmentKey {

	private final Party originator;

	private final String clearanceNumber;

	public ShipmentKey(Party originator, String clearanceNumber) {
		this.originator = originator;
		this.clearanceNumber = clearanceNumber;
	}

	public Party getOriginator() {
		return originator;
	}

	public String getClearanceNumber() {
		return clearanceNumber;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ShipmentKey)) {
			return false;
		}
		ShipmentKey other = (ShipmentKey) obj;
		return Objects.equals(originator, other.originator) && Objects.equals(clearanceNumber, other.clearanceNumber);
	}

	@Override
	public int hashCode() {
		return Objects.hash(originator, clearanceNumber);
	}
}

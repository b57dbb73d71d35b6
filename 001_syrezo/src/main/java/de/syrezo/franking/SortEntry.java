/*
 * One row of a sort list: destination zip area, receiving office, item quantity, bundle count,
 * optional first and last numbers, sort precision for pallet and for tray, and an identifier. A
 * plain mutable bean that fires no change events; adjust fills it from XML and the copy
 * constructor duplicates it. equals and hashCode cover all nine fields. Ordering looks only at the
 * destination, so two entries can compare as 0 and still be unequal.
 */
package de.syrezo.franking;

import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.order.AddressLevel;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

/**
 * Implements raw Comparable, so compareTo takes Object and casts it; passing anything other than a
 * SortEntry throws ClassCastException.
 */
public class SortEntry implements Adjustable, Comparable {
	
	private ZipArea destination;
	
	private String receivingOffice;
	
	private int quantity;
	
	private int bundles;

	/**
	 * Integer rather than int, so null can mean "not set"; equals and hashCode treat null as a
	 * distinct value.
	 */
	private Integer firstNumber;

	private Integer lastNumber;
	
	private AddressLevel sortPrecisionPallet;
	
	private AddressLevel sortPrecisionTray;
	
	private String identifier;
	
	public SortEntry() {
	}
	
	/**
	 * Copies every field one by one; object fields such as destination and the precision levels
	 * are shared references, not deep copies.
	 */
	public SortEntry(SortEntry other) {
		bundles = other.bundles;
		destination = other.destination;
		receivingOffice = other.receivingOffice;
		firstNumber = other.firstNumber;
		lastNumber = other.lastNumber;
		quantity = other.quantity;
		sortPrecisionPallet = other.sortPrecisionPallet;
		sortPrecisionTray = other.sortPrecisionTray;
		identifier = other.identifier;
	}

	@Override
	public int hashCode() {
		// Folds all nine fields with the multiplier 31, counting a null as 0. Intermediate results
		// overflow int and wrap silently, which only changes the hash value.
		final int prime = 31;
		int result = 1;
		result = prime * result + bundles;
		result = prime * result
				+ ((destination == null) ? 0 : destination.hashCode());
		result = prime
				* result
				+ ((receivingOffice == null) ? 0 : receivingOffice.hashCode());
		result = prime * result
				+ ((firstNumber == null) ? 0 : firstNumber.hashCode());
		result = prime * result
				+ ((identifier == null) ? 0 : identifier.hashCode());
		result = prime * result
				+ ((lastNumber == null) ? 0 : lastNumber.hashCode());
		result = prime * result + quantity;
		result = prime * result
				+ ((sortPrecisionPallet == null) ? 0 : sortPrecisionPallet.hashCode());
		result = prime * result
				+ ((sortPrecisionTray == null) ? 0 : sortPrecisionTray.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so an instance of a subclass is never equal to a
		// plain SortEntry.
		if (obj.getClass() != this.getClass())
			return false;
		SortEntry other = (SortEntry) obj;
		if (bundles != other.bundles)
			return false;
		// Destinations are compared with compareTo rather than equals, and a null destination
		// equals only another null.
		if (destination == null) {
			if (other.destination != null)
				return false;
		} else if (other.destination == null || destination.compareTo(other.destination) != 0)
			return false;
		if (receivingOffice == null) {
			if (other.receivingOffice != null)
				return false;
		} else if (!receivingOffice.equals(other.receivingOffice))
			return false;
		if (firstNumber == null) {
			if (other.firstNumber != null)
				return false;
		} else if (!firstNumber.equals(other.firstNumber))
			return false;
		if (identifier == null) {
			if (other.identifier != null)
				return false;
		} else if (!identifier.equals(other.identifier))
			return false;
		if (lastNumber == null) {
			if (other.lastNumber != null)
				return false;
		} else if (!lastNumber.equals(other.lastNumber))
			return false;
		if (quantity != other.quantity)
			return false;
		// Both precision levels are compared by reference with !=, not with equals.
		if (sortPrecisionPallet != other.sortPrecisionPallet)
			return false;
		if (sortPrecisionTray != other.sortPrecisionTray)
			return false;
		return true;
	}

	@Override
	public Adjustable adjust(ValueReader valueReader) {
		// The destination makes a round trip through text. The current one is turned into a code
		// with describe(), or null if absent, then read, then converted back with
		// ZipArea.fromCode.
		destination = ZipArea.fromCode(valueReader.read(destination != null ? destination.describe() : null, "destination"));
		receivingOffice = valueReader.read(receivingOffice, "empfangsstelle");
		quantity = valueReader.read(quantity, "quantity");
		bundles = valueReader.read(bundles, "bundles");
		firstNumber = valueReader.read(firstNumber, "first-number");
		lastNumber = valueReader.read(lastNumber, "last-number");
		sortPrecisionPallet = valueReader.read(sortPrecisionPallet, "sort-precision-pallet", AddressLevel.class);
		sortPrecisionTray = valueReader.read(sortPrecisionTray, "sort-precision-tray", AddressLevel.class);
		identifier = valueReader.read(identifier, "id");
		return this;
	}

	/**
	 * Throws NullPointerException when this entry has no destination, since compareTo is called on
	 * it.
	 */
	public int compareDestination(SortEntry other) {
		return destination.compareTo(other.destination);
	}

	public int getBundles() {
		return bundles;
	}

	public void setBundles(int bundles) {
		this.bundles = bundles;
	}

	public String getReceivingOffice() {
		return receivingOffice;
	}

	public void setReceivingOffice(String receivingOffice) {
		this.receivingOffice = receivingOffice;
	}

	public ZipArea getDestination() {
		return destination;
	}

	public void setDestination(ZipArea destination) {
		this.destination = destination;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public Integer getFirstNumber() {
		return firstNumber;
	}

	public void setFirstNumber(Integer firstNumber) {
		this.firstNumber = firstNumber;
	}

	public Integer getLastNumber() {
		return lastNumber;
	}

	public void setLastNumber(Integer lastNumber) {
		this.lastNumber = lastNumber;
	}

	public AddressLevel getSortPrecisionPallet() {
		return sortPrecisionPallet;
	}

	public void setSortPrecisionPallet(AddressLevel sortPrecisionPallet) {
		this.sortPrecisionPallet = sortPrecisionPallet;
	}

	public AddressLevel getSortPrecisionTray() {
		return sortPrecisionTray;
	}

	public void setSortPrecisionTray(AddressLevel sortPrecisionTray) {
		this.sortPrecisionTray = sortPrecisionTray;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public int compareTo(Object o) {
		// Orders by destination alone. Two entries with the same destination but different
		// quantities compare as 0, so a sorted set would keep only one of them.
		return compareDestination((SortEntry) o);
	}
}

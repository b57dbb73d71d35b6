package de.syrezo.franking;

import de.syrezo.quantity.Mass;

/**
 * One content line: description, quantity, value and weight. The line of an insert also knows the
 * shipment item it was made for.
 */
public class ItemEntry {

	private String description;
	private int quantity;
	private Mass value;
	private Mass weight = Mass.ZERO;
	private final ShipmentItem shipmentItem;

	public ItemEntry() {
		this(null);
	}

	public ItemEntry(ShipmentItem shipmentItem) {
		this.shipmentItem = shipmentItem;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public Mass getValue() {
		return value;
	}

	public void setValue(Mass value) {
		this.value = value;
	}

	/**
	 * Never null; an unknown weight is ZERO.
	 */
	public Mass getWeight() {
		return weight;
	}

	public void setWeight(Mass weight) {
		this.weight = weight != null ? weight : Mass.ZERO;
	}

	/**
	 * The shipment item this line belongs to, or null for a plain content line.
	 */
	public ShipmentItem getShipmentItem() {
		return shipmentItem;
	}
}

package de.syrezo.rubens.project.ordersync.shipment;

/**
 * The type of a shipment as the order service names it: the code of the shipment's Type field,
 * carried through unchanged between a fetched order and the order sent back.
 */
public final class ShipmentType {

	private final String code;

	private ShipmentType(String code) {
		this.code = code;
	}

	/**
	 * A null code gives null.
	 */
	public static ShipmentType fromCode(String code) {
		return code == null ? null : new ShipmentType(code);
	}

	public String getCode() {
		return code;
	}

	@Override
	public int hashCode() {
		return code.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ShipmentType && code.equals(((ShipmentType) obj).code);
	}

	@Override
	public String toString() {
		return code;
	}
}

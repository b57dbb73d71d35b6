package de.syrezo.pricing.postwurf;

/**
 * A routing region cannot be added to or removed from the shipment quantities.
 */
public class ShipmentException extends Exception {

	private static final long serialVersionUID = 1L;

	public ShipmentException(String message) {
		super(message);
	}
}

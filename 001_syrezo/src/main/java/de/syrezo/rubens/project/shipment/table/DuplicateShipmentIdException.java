package de.syrezo.rubens.project.shipment.table;

/**
 * A shipment id that the project already holds was added again.
 */
public class DuplicateShipmentIdException extends Exception {

	private static final long serialVersionUID = 1L;

	public DuplicateShipmentIdException() {
		super("Die Sendungs-ID ist bereits vorhanden.");
	}
}

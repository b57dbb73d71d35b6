package de.syrezo.rubens.project.discounts;

import de.syrezo.rubens.project.ShipmentItem;

/**
 * Quantity of a product that is only counted: the number of shipments.
 */
public class SimpleQuantityPanel extends QuantityRowsPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param perVariant whether the count is the one of a single variant
	 */
	public SimpleQuantityPanel(String title, final ShipmentItem quantity, boolean perVariant) {
		super(title);
		addRow(perVariant ? "Sendungen je Variante:" : "Sendungen:", "Sendungen", quantity::getSendungen,
				quantity::setShipments);
		finishLayout();
	}
}

/*
 * Supplies the quantity page with a ShipmentQuantityPanel, which casts the passed shipment model
 * to ExtraServicesProject, so the model must be one.
 */
package de.syrezo.rubens.project.additionalservices;

import de.syrezo.rubens.brochure.Entry;
import de.syrezo.rubens.project.delivery.OptionPanel;
import de.syrezo.rubens.project.delivery.AbstractQuantityPage;

public class ShipmentQuantityPage extends AbstractQuantityPage implements
		Entry {
	private static final long serialVersionUID = 1L;

	@Override
	protected OptionPanel createPanel() {
		return new ShipmentQuantityPanel(project.getShipmentModel());
	}
}

package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.rubens.project.Consignment;

import java.beans.PropertyChangeEvent;

/**
 * Keeps the completion marks of the shipment positions in line with the counted items: when a
 * unit's shipment counts or a position's planned quantity change, the project matches the marked
 * positions with the available quantities again. It is active for area type D.
 */
class ItemCountListener implements ChangeHandler {

	@Override
	public boolean shouldApply(final MailingProject model) {
		return model.isAreaTypeD();
	}

	@Override
	public void onDetach(final MailingProject model) {
	}

	@Override
	public void propertyChange(final MailingProject model, final PropertyChangeEvent evt) {
		if ((Consignment.SHIPMENTS.equals(evt.getPropertyName()) && evt.getSource() instanceof Consignment)
				|| (ShipmentPosition.QUANTITY.equals(evt.getPropertyName()) && evt.getSource() instanceof ShipmentPosition)) {
			model.recalculateShipmentCompletion();
		}
	}
}

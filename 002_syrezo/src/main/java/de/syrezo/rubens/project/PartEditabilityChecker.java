package de.syrezo.rubens.project;

import de.syrezo.app.booking.delivery.model.PartDeliveryList;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.binding.ObservableBean;

/**
 * Keeps the selection of part deliveries of one order. A part delivery is editable while it
 * belongs to the order and may still be changed; listeners of ALL_SELECTED_EDITABLE are told after
 * each new selection.
 */
public class PartEditabilityChecker extends ObservableBean implements PartialDeliveryPermissions {

	private final PartDeliveryList deliveries;

	private boolean allSelectedEditable = false;

	public PartEditabilityChecker(PartDeliveryList deliveries) {
		this.deliveries = deliveries;
	}

	/**
	 * Fires ALL_SELECTED_EDITABLE with true when every given part delivery is editable; an empty
	 * selection counts as editable.
	 */
	@Override
	public void updateEditable(PartDelivery... parts) {
		boolean editable = true;
		for (PartDelivery part : parts) {
			editable &= isEditable(part);
		}
		boolean old = allSelectedEditable;
		allSelectedEditable = editable;
		firePropertyChange(ALL_SELECTED_EDITABLE, old, editable, true);
	}

	@Override
	public boolean isEditable(PartDelivery delivery) {
		if (delivery == null) {
			return false;
		}
		for (PartDelivery part : deliveries) {
			if (part == delivery) {
				return delivery.isEditable();
			}
		}
		return false;
	}
}

package de.syrezo.rubens.project;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.PartialDeliveryList;
import de.syrezo.rubens.observable.ObservableBean;

/**
 * Keeps the selection of partial deliveries of one project. A delivery is editable while it
 * belongs to the project and its posting is not yet settled (neither SOLL nor IST).
 */
public class ObservableProjectImpl extends ObservableBean implements ObservableProject {

	private final PartialDeliveryList deliveries;

	private boolean allSelectedEditable = false;

	public ObservableProjectImpl(PartialDeliveryList deliveries) {
		this.deliveries = deliveries;
	}

	/**
	 * Fires ALL_SELECTED_EDITABLE with true when every given delivery is editable; an empty
	 * selection counts as editable.
	 */
	@Override
	public void setSelectedDeliveries(PartialDelivery... selected) {
		boolean editable = true;
		for (PartialDelivery delivery : selected) {
			editable &= isEditable(delivery);
		}
		boolean old = allSelectedEditable;
		allSelectedEditable = editable;
		firePropertyChange(ALL_SELECTED_EDITABLE, old, editable, true);
	}

	@Override
	public boolean isEditable(PartialDelivery delivery) {
		return delivery != null && deliveries.contains(delivery) && delivery.isUnsettled();
	}
}

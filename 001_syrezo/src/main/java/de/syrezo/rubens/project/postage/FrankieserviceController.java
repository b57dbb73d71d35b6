/*
 * Controls the Frankierservice overview, keeping one national-letter FRANKIERSERVICE position per
 * format. It stores the event owner because the shipping-plan dialog needs its project.
 * showPlanDialog gives the dialog one schedule per position and writes the schedules back only on
 * confirmation, where each schedule's total becomes the position's quantity. setQuantity, the
 * QuantityListener callback, stores a schedule directly on the position.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.HashMap;
import java.util.Map;

class FrankieserviceController extends
		AbstractFrankieserviceController<FrankieservicePanel> implements
		QuantityListener {

	/**
	 * Set by setOwner and cleared by detach; showPlanDialog dereferences it, so it must be set
	 * before the dialog is opened.
	 */
	private ProjectEvent owner;

	FrankieserviceController(ShippingController controller) {
		super(controller);
	}

	protected FrankieservicePanel createPanel() {
		return new FrankieservicePanel(this);
	}

	@Override
	public void setOwner(ProjectEvent owner) {
		this.owner = owner;
		super.setOwner(owner);
	}

	@Override
	public void detach() {
		super.detach();
		owner = null;
	}

	void showPlanDialog() {
		ShippingPlanDialog dialog = new ShippingPlanDialog(owner.getProject(),
				this);
		// Pairs each position with the schedule handed to the dialog, so confirmation can write
		// each schedule back to its own position.
		Map<ShipmentPosition, Destinations> map = new HashMap<ShipmentPosition, Destinations>();
		for (ShipmentFormat format : formats) {
			ShipmentPosition position = controller.addPosition(
					ProductType.BRIEF_NATIONAL, format,
					Franking.FRANKIERSERVICE);
			Destinations schedule;
			// The dialog gets a copy of the stored schedule, or a new empty schedule when the
			// position has none yet.
			if (position.getShippingSchedule() != null)
				schedule = position.getShippingSchedule().copy();
			else
				schedule = new Destinations();
			map.put(position, schedule);
			dialog.addEntry(format, schedule);
		}
		dialog.buildUi();
		dialog.setModal(true);
		dialog.setVisible(true);
		if (dialog.isConfirmed()) {
			for (Map.Entry<ShipmentPosition, Destinations> entry : map.entrySet()) {
				entry.getKey().setShippingSchedule(entry.getValue());
				// The quantity is read from the schedule set on the line above, so the two
				// calls must stay in this order.
				entry.getKey().setQuantity(
						entry.getKey().getShippingSchedule().totalAmount());
			}
		}
		// The panel is reattached whether the dialog was confirmed or cancelled.
		attachPanel((OverviewPanel) panel, Franking.FRANKIERSERVICE);
	}

	@Override
	public void setQuantity(ShipmentFormat type, Destinations destinations) {
		controller.addPosition(ProductType.BRIEF_NATIONAL, type,
				Franking.FRANKIERSERVICE).setShippingSchedule(destinations);
	}

	@Override
	protected BasePanel buildPanel() {
		return createPanel();
	}

}

/*
 * Tab for the FRANKIERSERVICE letter quantities: its panel has a button that opens a shipping-plan
 * dialog, and the destinations confirmed there are written back to the order's Brief positions.
 * The project event kept between activate and deactivate supplies the dialog's project, so
 * sendFrankServiceRequest only works while the tab is active.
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

class FrankServiceTab extends DvFreimachungController implements QuantityListener
{

	private ProjectEvent event;

	FrankServiceTab(ShippingController controller)
	{
		super(controller);
	}

	/**
	 * Each call returns a new ShippingPlanButtonTab, so createPanel and createContent never share
	 * one.
	 */
	protected ShippingPlanButtonTab computeTotals() {
		return new ShippingPlanButtonTab(this);
	}

	@Override
	public void activate(ProjectEvent event) {
		this.event = event;
		super.activate(event);
	}

	@Override
	public void deactivate() {
		super.deactivate();
		event = null;
	}

	void sendFrankServiceRequest() {

		// Each format's position is fetched or created, and the dialog edits copies of its
		// destinations. Nothing is written back unless the dialog is confirmed, but positions
		// created here stay in the order either way.
		ShippingPlanDialog dialog = new ShippingPlanDialog(event.getProject(), this);
		Map<ShipmentPosition, Destinations> positions = new HashMap<ShipmentPosition, Destinations>();
		for (ShipmentFormat f : formats)
		{
			ShipmentPosition pos = controller.addPosition(ProductType.BRIEF_NATIONAL, f,
					Franking.FRANKIERSERVICE);
			Destinations dests = null;

			if (pos.getDestinations() != null) {
				dests = pos.getDestinations().copy();
			} else {
				dests = new Destinations();
			}

			positions.put(pos, dests);
			dialog.addEntry(f, dests);
		}
		dialog.buildUi();
		dialog.setModal(true);
		dialog.setVisible(true);

		if (dialog.isConfirmed())
		{
			for (Map.Entry<ShipmentPosition, Destinations> entry : positions.entrySet())
			{
				entry.getKey().setDestinations(entry.getValue());
				// The quantity is taken from the new destinations so both stay consistent.
				entry.getKey().setQuantity(entry.getKey().getDestinations().totalAmount());
			}
		}

		localize((OverviewPanel) content, Franking.FRANKIERSERVICE);
	}

	/**
	 * Stores the destinations on the position but leaves its quantity as it is, unlike the confirm
	 * path in sendFrankServiceRequest.
	 */
	@Override
	public void setQuantity(ShipmentFormat format, Destinations data) {
		controller.addPosition(ProductType.BRIEF_NATIONAL, format, Franking.FRANKIERSERVICE)
				.setDestinations(data);

	}

	@Override
	protected SenderListPanel createPanel() {
		return computeTotals();
	}

	@Override
	protected BasePanel createContent() {
		return computeTotals();
	}

}

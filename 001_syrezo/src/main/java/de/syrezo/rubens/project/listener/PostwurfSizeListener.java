/*
 * For consolidator projects, keeps the stored weight of each POSTWURFSPEZIAL route quantity equal
 * to its pallet weight plus its item weight. A size change with a changed weight recalculates
 * every route. A change of pallets or shipments recalculates only the quantity that raised the
 * event, using the first shipment's weight.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.pricing.postwurf.ShipmentQuantity;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.beans.PropertyChangeEvent;

class PostwurfSizeListener implements ChangeHandler {
	/**
	 * Example: first = 2 and second = 1000 give 2 × PALLET_WEIGHT plus 1000 × newWeight. A null
	 * weight leaves the stored weight unchanged.
	 */
	private void applyRoundedSize(final ShipmentQuantity menge, final Mass newWeight) {
		if (newWeight == null) return;
		final Mass fixCosts = Consignment.PALLET_WEIGHT.multiply(Integer.valueOf(menge.getFirst()));
		final Mass variableCosts = newWeight.multiply(Integer.valueOf(menge.getSecond()));
		menge.setWeight(fixCosts.<Mass> add(variableCosts));
	}

	@Override
	public boolean shouldApply(final MailingProject model) {
		return model.isConsolidator();
	}

	@Override
	public void onDetach(final MailingProject model) {
	}

	@Override
	public void propertyChange(final MailingProject model, final PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("groesse")) {
			final Mass oldWeight = ((ItemDimensions) evt.getOldValue()).getWeight();
			final Mass newWeight = ((ItemDimensions) evt.getNewValue()).getWeight();
			// No recalculation happens when the old weight was unset or the weight did not change.
			if (oldWeight != null && !oldWeight.equals(newWeight)) {
				final PostwurfRoutes menge = (PostwurfRoutes) model.getQuantities().get(ProductType.POSTWURFSPEZIAL);
				for (final RoutingRegion region : menge.getRouteKeys()) {
					applyRoundedSize(menge.getRouteFor(region), newWeight);
				}
			}
		} else if ("paletten".equals(evt.getPropertyName()) || "sendungen".equals(evt.getPropertyName())) {
			// Events with these names from other sources are ignored.
			if (evt.getSource() instanceof ShipmentQuantity) {
				final ShipmentQuantity menge = (ShipmentQuantity) evt.getSource();
				applyRoundedSize(menge, model.getFirstShipment().getDimensions().getWeight());
			}
		}
	}

}

/*
 * Fills the Postwurfspezial transport summary, with pieces and weight per routing region from the
 * project's Postwurfspezial routes. fillPallets builds one shipping line per region, and
 * getTotalPieceCount and getTotalAmount sum the same routes with the same skip rule, so rows and
 * totals agree. The form applies only when the first part delivery is announced and the weight
 * calculator requires a surcharge.
 */
package de.syrezo.rubens.forms.agb2024_2.teiladressiert;

import de.syrezo.quantity.Mass;
import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.pricing.postwurf.ShipmentQuantity;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2024_2.eln.ElnTransportForm;
import de.syrezo.rubens.forms.agb2024_2.fields.PalletFields;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.ShippingLine;
import de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.util.ArrayList;
import java.util.List;

class PostwurfspezialSummaryForm extends ElnTransportForm {
	@Override
	public String getHeader() {
		return "Postwurfspezial";
	}

	/**
	 * Printed only when the first part delivery is announced in advance and the weight calculator
	 * requires a surcharge.
	 */
	@Override
	public boolean isApplicable() {
		return mailingData != null && mailingData.getFirstPartDelivery().getDelivery().isAvisierung()
			&& new ShipmentWeightCalculator(mailingData).requiresSurcharge(mailingData.getFirstPartDelivery());
	}

	@Override
	protected void fillRecipient(ShippingOptionFields szsa) {
		// The Postwurfspezial mark is set even without mailing data, while the deposit total and
		// the stackable and timing flags need it.
		szsa.setSendPostwurfSpecial("X");
		if (mailingData != null) {
			szsa.setDepositTotal("X");
			fillStackableFlag(szsa);
			fillTimingFlags(szsa);
		}
	}

	@Override
	protected void fillDescription(OrderNumberForm orderForm) {
		String number;
		if (mailingData != null)
			number = mailingData.getShipmentDefinition().getOrderNumber();
		else if (shipment != null)
			number = shipment.getOrderNumber();
		else number = null;

		orderForm.setOrderNumber(number);
	}

	@Override
	protected void fillPallets(PalletFields als) {
		if (mailingData == null) return;
		PostwurfRoutes routes = (PostwurfRoutes)mailingData.getQuantities().forProduct(ProductType.POSTWURFSPEZIAL);
		List<ShippingLine> lines = new ArrayList<>();
		// A region whose route is null is skipped here and in both total methods, so it adds
		// neither a line nor counts.
		for (RoutingRegion region : routes.getRouteKeys()) {
			ShipmentQuantity measure = routes.getRouteFor(region);
			if (measure == null) continue;

			ShippingLine line = new ShippingLine();
			// The title is the name looked up from the measure's region code, not from the key
			// region, and the price field carries the weight.
			line.setTitle(RoutingRegion.fromCode(measure.getRegionCode()).getName());
			line.setCount(measure.getCount());
			line.setPrice(measure.getWeight());
			lines.add(line);
		}
		als.fillPallets(lines);
	}

	@Override
	protected int getTotalPieceCount() {
		// Mailing data is read without a null check; for example, two regions with 300 and 200
		// pieces give 500.
		int result = 0;
		PostwurfRoutes routes = (PostwurfRoutes)mailingData.getQuantities().forProduct(ProductType.POSTWURFSPEZIAL);
		for (RoutingRegion route : routes.getRouteKeys()) {
			ShipmentQuantity measure = routes.getRouteFor(route);
			if (measure == null) continue;

			result += measure.getCount();
		}
		return result;
	}

	@Override
	protected Mass getTotalAmount() {
		// Starting at Mass.ZERO means that routes with no regions give zero weight.
		Mass result = Mass.ZERO;
		PostwurfRoutes routes = (PostwurfRoutes)mailingData.getQuantities().forProduct(ProductType.POSTWURFSPEZIAL);
		for (RoutingRegion route : routes.getRouteKeys()) {
			ShipmentQuantity measure = routes.getRouteFor(route);
			if (measure == null) continue;

			result = result.plus(measure.getWeight());
		}
		return result;
	}
}

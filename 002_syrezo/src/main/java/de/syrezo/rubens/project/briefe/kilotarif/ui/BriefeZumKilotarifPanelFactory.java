package de.syrezo.rubens.project.briefe.kilotarif.ui;

import de.syrezo.booking.Order;
import de.syrezo.franking.fee.Region;
import de.syrezo.pricing.kilotarif.BriefKilotarifMenge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.delivery.OptionPanel;
import de.syrezo.rubens.project.delivery.AbstractQuantityPage;

import java.util.EnumMap;
import java.util.Map;

public class BriefeZumKilotarifPanelFactory extends AbstractQuantityPage {
	private static final long serialVersionUID = 1L;

	@Override
	protected OptionPanel createPanel() {
		Order order = project.getProject();
		// The EnumMap orders the panel rows by Region declaration order, not by the order
		// getCountries returns.
		Map<Region, BriefKilotarifMenge> models = new EnumMap<>(
				Region.class);
		ProductType bzk = ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL;
		for (Region country : bzk.getCountries(order.getConfig())) {
			// The cast requires the stored quantity for this product, variant and country to be a
			// BriefKilotarifMenge. Otherwise it throws ClassCastException.
			models.put(country,
					(BriefKilotarifMenge) order.getQuantities().getQuantity(
							bzk, order.getConsignment(), country));
		}
		// true shows a weight spinner under every count.
		return new BriefeZumKilotarifMengenPanel(models, true);
	}

}

/*
 * Chooses the price model for an order. Orders on terms from 2016 onward get an Agb2016PriceModel
 * that reads the order directly. Earlier orders get a LegacyPriceModel built from values taken
 * from the order at this moment: counts per zone, options, pallet count and the abroad flag. The
 * override price and price scale are passed on only when showPriceModifications is set.
 */
package de.syrezo.distribution.pricing;

import de.syrezo.terms.agb.ProductConfig;
import de.syrezo.booking.Order;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static java.util.Objects.nonNull;

public class PriceModelFactory {

	public static PriceModel create(Order order, boolean showPriceModifications) {
		if (order.getConfig().isAtLeast(AgbPeriod.AGB_2016)) {
			return new Agb2016PriceModel(order);
		}

		Map<TariffZone, Integer> shipmentsPerZone = new HashMap<>();
		DistributionPointList quantities = (DistributionPointList) order.getQuantities().get(ProductType.POSTWURF);
		ProductConfig config = order.getConfig().getForm().get(ProductConfig.class);
		// Only the zones the config lists are filled in, which are exactly the zones
		// LegacyPriceModel looks up.
		for (TariffZone zone : config.zones()) {
			shipmentsPerZone.put(zone, quantities.shipmentsFor(zone));
		}
		Set<ProductOption> options = order.getShipmentDefinition().getFeatures();
		if(order.getFirstPartDelivery().getPostOrder().isAbholung()) {
			options.add(ProductOption.ABHOLUNG);
		}
		
		// The order's PALETTE quantity is the default pallet count. It is replaced by the item
		// list's count when pickup is ordered and an item list exists.
		int palettes = order.getQuantity(ProductType.POSTWURF, LoadCarrier.PALETTE);
		if(order.getFirstPartDelivery().getPostOrder().isAbholung() && nonNull(order.getFirstPartDelivery().getPostOrder().getItemList())) {
			palettes = order.getFirstPartDelivery().getPostOrder().getItemList().getTotalCount();
		}

		// The order counts as abroad only when a pickup country is set and the tax country code is
		// not the default one.
		boolean abroad = nonNull(order.getFirstPartDelivery().getPostOrder().getPickupCountry()) && !CountryCodes.getInstance().isDefault(order.getFirstPartDelivery().getPostOrder().getTaxInfo().getCountryCode());
		LegacyPriceModel priceModel = new LegacyPriceModel(order.getConfig(), order.getUnaddressed().kind(), order.getShipmentDefinition().getProductVariant(), order.getDefaultShipment().getDimensions().getWeight(), options, shipmentsPerZone, palettes, abroad);
		if(showPriceModifications) {
			priceModel.setOverride(order.getUnaddressed().overridePrice());
			priceModel.setScale(order.getUnaddressed().priceScale());
		}
		
		return priceModel;
	}
}

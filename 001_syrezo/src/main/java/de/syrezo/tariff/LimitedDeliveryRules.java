/*
 * Delivery rules priced by ExtendedRateTable that drop STARTPUNKTSELEKTION, allowing only the
 * ZUSTELLBEZIRKSSELEKTION and ABHOLUNG add-ons.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

public class LimitedDeliveryRules extends DeliveryServiceRules {

	@Override
	public PricingStrategy getPricing() {
		return new ExtendedRateTable();
	}

	@Override
	public EnumSet<ProductOption> getAllowedAddOns() {
		return EnumSet.of(ProductOption.ZUSTELLBEZIRKSSELEKTION, ProductOption.ABHOLUNG);
	}
}

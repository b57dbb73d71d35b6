/*
 * Base shipping rules that allow the DV_FREIMACHUNG and ZL_FREIMACHUNG services, list
 * Region.DEUTSCHLAND as the allowed destination, offer no add-ons and report a zero rate class.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.Percentage;

import java.util.EnumSet;
import java.util.Set;

public class BaseRules extends BaseRule implements RateClassSource, ShippingRules {

	@Override
	public Set<ProductOption> getAllowedServices() {
		// @formatter:off
		return EnumSet.of(//
				ProductOption.DV_FREIMACHUNG, //
				ProductOption.ZL_FREIMACHUNG);
		// @formatter:on
	}

	@Override
	public Percentage getRateClass(ProductOption product, ShipmentFormat shippingType, int package_size) {
		// Product, format and package size are ignored, so every call returns Percentage.ZERO.
		return Percentage.ZERO;
	}

	@Override
	public EnumSet<Region> getAllowedDestinations() {
		return EnumSet.of(Region.DEUTSCHLAND);
	}

	@Override
	public boolean isDestinationAllowed(Region r) {
		return false;
	}

	@Override
	public EnumSet<ProductOption> getAllowedAddOns() {
		return EnumSet.noneOf(ProductOption.class);
	}
}

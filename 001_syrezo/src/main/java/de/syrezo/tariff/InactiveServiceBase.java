package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

/**
 * Base of the services a tariff level does not offer: no formats, destinations or add-ons, and
 * never active. Subclasses answer their own interface's questions with neutral values.
 */
public abstract class InactiveServiceBase implements ShippingRules {

	@Override
	public EnumSet<ProductVariant> getProductFormats() {
		return EnumSet.noneOf(ProductVariant.class);
	}

	@Override
	public EnumSet<Region> getAllowedDestinations() {
		return EnumSet.noneOf(Region.class);
	}

	@Override
	public EnumSet<ProductOption> getAllowedAddOns() {
		return EnumSet.noneOf(ProductOption.class);
	}

	@Override
	public boolean isDestinationAllowed(Region destination) {
		return false;
	}

	@Override
	public boolean isActive() {
		return false;
	}
}

/*
 * Rules that allow only the LAENDERNACHWEIS add-on, list no destinations and accept any region
 * when asked directly.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.franking.fee.Region;

import java.util.EnumSet;

public class CountryProofRules extends BaseRule implements ExtendedDeliveryRules {

	@Override
	public EnumSet<Region> getAllowedDestinations() {
		return EnumSet.noneOf(Region.class);
	}

	@Override
	public EnumSet<ProductOption> getAllowedAddOns() {
		return EnumSet.of(ProductOption.LAENDERNACHWEIS);
	}

	@Override
	public boolean isDestinationAllowed(Region destination) {
		// The argument is never read, so even null yields true.
		return true;
	}
}

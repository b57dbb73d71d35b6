/*
 * International rule set with four international regions and six add-ons; the destination check
 * asks the region itself.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

public class InternationalShippingRules extends AbstractShippingRules {
	@Override
	public java.util.EnumSet<Region> getAllowedDestinations() {
		return EnumSet.of(Region.INTERNATIONAL_ECONOMY_EU, Region.INTERNATIONAL_PRIORITY_EU, Region.INTERNATIONAL_ECONOMY_NON_EU,
				Region.INTERNATIONAL_PRIORITY_NON_EU);
	}

	@Override
	public java.util.EnumSet<ProductOption> getAllowedAddOns() {
		return EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.EIGENHAENDIG, ProductOption.RUECKSCHEIN,
				ProductOption.NACHNAHME_INTERNATIONAL_EU, ProductOption.NACHNAHME_INTERNATIONAL_NON_EU,
				ProductOption.EILSENDUNG_INTERNATIONAL);
	}

	/**
	 * This asks the region instead of the getAllowedDestinations set, so any region that reports
	 * itself international passes, and a null destination throws NullPointerException.
	 */
	@Override
	public boolean isDestinationAllowed(Region destination) {
		return destination.isInternational();
	}
}

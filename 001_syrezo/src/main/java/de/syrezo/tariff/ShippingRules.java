/*
 * Contract for a shipping rule set: the formats, destinations and add-ons it allows, a
 * per-destination check, and whether the rule set is active.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

public interface ShippingRules extends ExtendedTariffProvider {
	EnumSet<ProductVariant> getProductFormats();

	EnumSet<Region> getAllowedDestinations();

	java.util.EnumSet<ProductOption> getAllowedAddOns();

	public boolean isDestinationAllowed(Region destination);

	public boolean isActive();
}

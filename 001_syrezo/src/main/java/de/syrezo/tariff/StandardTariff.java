/*
 * Kilo tariff for letters to EUROPA, WELT_LUFT and WELT_LAND. It supplies a constant
 * calculatePrice, a flat price per destination, a handling fee, a weight limit, required and
 * allowed options, and discount steps. Each method returns a constant or a newly built collection.
 * ReducedTariff changes only the two price methods.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Kilo tariff for letters to Europe and the world.
 */
public class StandardTariff extends BaseRule implements ServiceTariff, FeeCalculator, ShippingRules
{
	@Override
	public Set<ProductOption> getRequiredFeatures() {
		return EnumSet.of(ProductOption.BRIEFE_ZUM_KILOTARIF_RABATT_STEUERFREI);
	}

	@Override
	public Money calculatePrice(final Region transportService, final Collection<ProductOption> options)
	{
		// Returns 34 whatever region and options are given.
		return Money.of(34L);
	}

	@Override
	public Money calculateFlatPrice(final Region destination)
	{
		// The flat price is 953 for EUROPA and WELT_LAND and 953*2 = 1906 for WELT_LUFT. Any other
		// region falls out of the switch to the IllegalArgumentException, and null throws
		// NullPointerException.
		switch (destination)
		{
			case EUROPA:
				return Money.of(953L);
			case WELT_LUFT:
				return Money.of(953L*2);
			case WELT_LAND:
				return Money.of(953L);
		}
		throw new IllegalArgumentException("Unsupported transport service:"+destination);
	}

	@Override
	public Money getHandlingFee(){
		return Money.of(1278L);
	}

	@Override
	public Mass getWeightLimit(){
		return Mass.of(2000);
	}
	
	@Override
	public EnumSet<ProductOption> getAllowedAddOns()
	{
		return EnumSet.of(ProductOption.EINSCHREIBEN, ProductOption.RUECKSCHEIN, ProductOption.EIGENHAENDIG, ProductOption.NACHNAHME_INTERNATIONAL, ProductOption.EILSENDUNG_INTERNATIONAL);
	}
	
	@Override
	public EnumSet<Region> getAllowedDestinations()
	{
		return EnumSet.of(Region.EUROPA, Region.WELT_LUFT, Region.WELT_LAND);
	}

	/**
     * Always false for this tariff.
     */
    @Override
    public boolean isDestinationAllowed(final Region destination) { return false; }

    @Override
	public List<Double> getDiscountSteps(){
		// Four steps, from 0.0 to 15.0 in increments of 5.0. Arrays.asList returns a fixed-size
		// list, so callers cannot add or remove steps.
		return Arrays.asList(0.0, 5.0, 10.0, 15.0);
	}
}

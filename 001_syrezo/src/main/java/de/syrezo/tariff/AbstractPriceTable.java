/*
 * Holds weight-banded postage prices in three range maps that subclasses fill while the
 * constructor runs. A price query looks up the band for a weight and then picks a column for the
 * tariff zone. Each primary and secondary band stores six cent amounts: a base and an extra price
 * for each of zones A, B and C. The fixed map holds one amount per band. A weight with no band, or
 * a zone other than A, B or C, yields Money.ZERO rather than an error.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.rubens.util.RangeMap;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

public abstract class AbstractPriceTable implements PricingStrategy {

	// Indices into the rate arrays: base and extra price per zone
	protected static final int ZONE_A_BASE = 0;
	protected static final int ZONE_A_EXTRA = 1;
	protected static final int ZONE_B_BASE = 2;
	protected static final int ZONE_B_EXTRA = 3;
	protected static final int ZONE_C_BASE = 4;
	protected static final int ZONE_C_EXTRA = 5;

	/**
	 * Arrays stored here must have at least six entries laid out by the index constants; a shorter
	 * array makes the zone lookups throw ArrayIndexOutOfBoundsException.
	 */
	private final RangeMap<Mass, Money[]> primaryRates = new RangeMap<>();
	private final RangeMap<Mass, Money[]> secondaryRates = new RangeMap<>();
	private final RangeMap<Mass, Money> fixedRates = new RangeMap<>();

	/**
	 * The define methods run from this superclass constructor, so subclass instance fields are not
	 * yet initialised when they execute; rate data must not depend on them.
	 */
	protected AbstractPriceTable() {

		definePrimaryRates();
		defineSecondaryRates();
		defineFixedRates();
	}

	@Override
	public Money getSurcharge(TariffZone zone, Mass weight) {

		// getSurcharge and getBasePrice read the same primary band and differ only in taking the
		// extra or the base column; getTotalPrice and getDiscountedPrice do the same on the
		// secondary map.
		Money[] prices = this.primaryRates.get(weight);

		if (prices != null) {

			// A null zone makes this switch throw NullPointerException before the default case is
			// reached.
			switch (zone) {

			case A:
				return prices[ZONE_A_EXTRA];
			case B:
				return prices[ZONE_B_EXTRA];
			case C:
				return prices[ZONE_C_EXTRA];
			default:
				return Money.ZERO;
			}

		}

		return Money.ZERO;
	}

	@Override
	public Money getTotalPrice(TariffZone zone, Mass weight) {

		Money[] prices = this.secondaryRates.get(weight);

		if (prices != null) {

			switch (zone) {

			case A:
				return prices[ZONE_A_EXTRA];
			case B:
				return prices[ZONE_B_EXTRA];
			case C:
				return prices[ZONE_C_EXTRA];
			default:
				return Money.ZERO;
			}

		}

		return Money.ZERO;
	}

	@Override
	public Money getBasePrice(TariffZone zone, Mass weight) {

		Money[] prices = this.primaryRates.get(weight);

		if (prices != null) {

			switch (zone) {

			case A:
				return prices[ZONE_A_BASE];
			case B:
				return prices[ZONE_B_BASE];
			case C:
				return prices[ZONE_C_BASE];
			default:
				return Money.ZERO;
			}

		}

		return Money.ZERO;
	}

	@Override
	public Money getDiscountedPrice(TariffZone zone, Mass weight) {

		Money[] prices = this.secondaryRates.get(weight);

		if (prices != null) {

			switch (zone) {

			case A:
				return prices[ZONE_A_BASE];
			case B:
				return prices[ZONE_B_BASE];
			case C:
				return prices[ZONE_C_BASE];
			default:
				return Money.ZERO;
			}

		}

		return Money.ZERO;
	}
	
	@Override
	public Money getWeightPrice(Mass weight) {
		
		Money price = this.fixedRates.get(weight);
		return price != null ? price : Money.ZERO;
	}
	
	protected abstract void definePrimaryRates();

	protected void putPrimaryRates(double from, double to, int[] rates) {

		// Rates are given in cents. For example, {120, 30, 140, 35, 160, 40} makes getBasePrice
		// return 120 cents and getSurcharge return 30 cents for zone A.
		Money[] prices = toMoneyArray(rates);

		this.primaryRates.put(Mass.of(from), Mass.of(to), prices);
	}

	/** The name some tables use for {@link #putPrimaryRates}. */
	protected void addPrimaryRates(double from, double to, int[] rates) {
		putPrimaryRates(from, to, rates);
	}

	protected abstract void defineSecondaryRates();

	protected void putSecondaryRates(double from, double to, int[] rates) {

		Money[] prices = toMoneyArray(rates);

		this.secondaryRates.put(Mass.of(from), Mass.of(to), prices);
	}
	
	/** The name some tables use for {@link #putSecondaryRates}. */
	protected void addSecondaryRates(double from, double to, int[] rates) {
		putSecondaryRates(from, to, rates);
	}

	protected abstract void defineFixedRates();
	
	protected void putFixedRate(double from, double to, int rate) {
		
		Money money = Money.ofCents((long)rate);
		
		this.fixedRates.put(Mass.of(from), Mass.of(to), money);
	}

	private Money[] toMoneyArray(int[] rates) {

		Money[] prices = new Money[rates.length];

		for (int i = 0; i < rates.length; i++) {
			prices[i] = Money.ofCents(rates[i]);
		}

		return prices;
	}

	@Override
	public Money getPriceForType(BaseProduct resource, ProductVariant format, ProductOption addOn) {

		// Per-type pricing is not offered by these tables, so callers get the NOT_PRICED marker
		// instead of an amount.
		return Money.NOT_PRICED;
	}
	
	@Override
	public Money getPriceForProduct(BaseProduct resource, ProductVariant format, TariffZone zone,
			Mass weight) {

		throw new UnsupportedOperationException("getEinzelEntgelt() not supported before AGB 2016");
	}
}

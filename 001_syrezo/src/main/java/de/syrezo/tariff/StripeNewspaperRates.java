/*
 * Prices five newspaper variants with fixed amounts and gives each variant its own weight band.
 * The weight of an item therefore determines which variant, and so which price, applies.
 * Destinations are limited to Germany and no add-ons are allowed. Subclasses replace the prices or
 * the variant set while reusing these rules.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.util.range.Bounds;
import de.syrezo.rubens.util.range.ClosedRange;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import java.util.EnumSet;

public class StripeNewspaperRates extends BaseRule implements VariantWeightBands, ShippingRules {

	@Override
	public EnumSet<ProductVariant> getProductFormats() {
		return EnumSet.of(ProductVariant.STREIFBANDZEITUNG_0_BIS_50,
				ProductVariant.STREIFBANDZEITUNG_51_BIS_100, ProductVariant.STREIFBANDZEITUNG_101_BIS_250,
				ProductVariant.STREIFBANDZEITUNG_251_BIS_500, ProductVariant.STREIFBANDZEITUNG_501_BIS_1000);
	}

	@Override
	public EnumSet<Region> getAllowedDestinations() {
		return EnumSet.of(Region.DEUTSCHLAND);
	}

	@Override
	public EnumSet<ProductOption> getAllowedAddOns() {
		return EnumSet.noneOf(ProductOption.class);
	}

	/**
	 * Returns true for every region, including null, without consulting getAllowedDestinations.
	 */
	@Override
	public boolean isDestinationAllowed(Region region) {
		return true;
	}

	public StripeNewspaperRates() {
		super();
	}

	@Override
	public Money priceOf(ProductVariant type) {

		// Any variant outside the five listed throws IllegalArgumentException, and a null variant
		// throws NullPointerException from the switch.
		switch (type) {

		case STREIFBANDZEITUNG_0_BIS_50:
			return Money.of(55);

		case STREIFBANDZEITUNG_51_BIS_100:
			return Money.of(80);

		case STREIFBANDZEITUNG_101_BIS_250:
			return Money.of(95);

		case STREIFBANDZEITUNG_251_BIS_500:
			return Money.of(130);

		case STREIFBANDZEITUNG_501_BIS_1000:
			return Money.of(180);

		default:
			throw new IllegalArgumentException("Unsupported produktvariante:"
					+ type);
		}
	}

	@Override
	public Bounds<Mass> getWeightBands(ProductVariant variant) {

		// Bands are consecutive and each starts one unit after the previous one ends. For example,
		// a weight of 75 falls in 51 to 100, the band priced at Money.of(80); a weight of 0
		// matches no band.
		switch (variant) {

		case STREIFBANDZEITUNG_0_BIS_50:
			return new ClosedRange<Mass>(Mass.of(1), Mass.of(50));

		case STREIFBANDZEITUNG_51_BIS_100:
			return new ClosedRange<Mass>(Mass.of(51), Mass.of(100));

		case STREIFBANDZEITUNG_101_BIS_250:
			return new ClosedRange<Mass>(Mass.of(101), Mass.of(250));

		case STREIFBANDZEITUNG_251_BIS_500:
			return new ClosedRange<Mass>(Mass.of(251), Mass.of(500));

		case STREIFBANDZEITUNG_501_BIS_1000:
			return new ClosedRange<Mass>(Mass.of(501), Mass.of(1000));

		default:
			throw new IllegalArgumentException("Unsupported produktvariante:"
					+ variant);
		}
	}

}

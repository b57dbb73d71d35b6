/*
 * Describes the three contract Warenpost variants: Germany as the only listed destination and no
 * add-ons. Every variant is priced at Money.ZERO, so amounts must come from elsewhere.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import java.util.EnumSet;

public class WarenpostContractRates extends BaseRule implements WarenpostRates {

	@Override
	public EnumSet<ProductVariant> getProductFormats() {
		return EnumSet.of(ProductVariant.WARENPOST_VERTRAG_M, ProductVariant.WARENPOST_VERTRAG_L, ProductVariant.WARENPOST_VERTRAG_INDIVIDUELL);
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
	 * Accepts any region, including null, regardless of the destination set above.
	 */
	@Override
	public boolean isDestinationAllowed(Region region) {
		return true;
	}

	@Override
	public Money priceOf(ProductVariant variant) {

		return Money.ZERO;
	}

}

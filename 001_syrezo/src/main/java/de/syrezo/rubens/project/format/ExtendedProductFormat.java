/*
 * Tightens the standard-format window of ProductFormat: only STANDARD gets a 148 mm minimum length
 * instead of 140 mm, with the same 235 x 125 x 5 mm, 50 g maximum; every other format comes from
 * the parent.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductType;

/**
 * Variante mit einer Mindestlänge von 148 mm für das Standardformat.
 */
public class ExtendedProductFormat extends ProductFormat implements TariffCalculator {

	private static final SizeRange WIDE_STANDARD_LIMITS = new SizeRange(ItemDimensions
	        .createFromDoublesMeasured(148, 90, 0.1, 0.1), ItemDimensions.createFromDoublesMeasured(
	        235, 125, 5.0, 50.0));

	public ExtendedProductFormat(final TariffLimits pricing, final ProductType product) {
		super(pricing, product);
	}

	@Override
	protected SizeRange getLimits(final ShipmentFormat type) {
		if (ShipmentFormat.STANDARD.equals(type)) {
			return WIDE_STANDARD_LIMITS;
		}
		return super.getLimits(type);
	}
}

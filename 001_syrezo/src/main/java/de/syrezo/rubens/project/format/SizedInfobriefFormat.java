/*
 * Sorts letters into STANDARD, KOMPAKT or MAXI by thickness and weight, trying the tiers in that
 * order so the first match wins; null means no tier fits.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.util.NumberRanges;

/**
 * Für die Auslandsbriefe gibt es ein paar mehr Formate als nur den Maxibrief.
 */
class SizedInfobriefFormat extends InfobriefFormat {

	public SizedInfobriefFormat(final TariffLimits pricing) {
		super(pricing);
	}

	@Override
	protected ShipmentFormat computeDimensionType(final ItemDimensions dimensions) {
		ShipmentFormat type = null;

		// Without thickness or weight no tier applies.
		if (dimensions.getThickness() != null && dimensions.getWeight() != null) {

			// With fitsWeight true, 4 mm and 30 g misses STANDARD on weight but is KOMPAKT; 12 mm
			// and 300 g can only be MAXI, which also needs fitsBriefBounds.
			if (fitsWeight(dimensions)
			        && NumberRanges.isBetween(0.1, dimensions.getThickness().toMillimeters().doubleValue(), 5.0)
			        && NumberRanges.isBetween(1, dimensions.getWeight().toGrams().intValue(), 20)) {
				type = ShipmentFormat.STANDARD;
			} else if (fitsWeight(dimensions)
			        && NumberRanges.isBetween(0.1, dimensions.getThickness().toMillimeters().doubleValue(), 10.0)
			        && NumberRanges.isBetween(1, dimensions.getWeight().toGrams().intValue(), 50)) {
				type = ShipmentFormat.KOMPAKT;
			} else if (fitsBriefBounds(dimensions)
			        && NumberRanges.isBetween(1, dimensions.getWeight().toGrams().intValue(), 2000)) {
				type = ShipmentFormat.MAXI;
			}
		}
		return type;
	}
}

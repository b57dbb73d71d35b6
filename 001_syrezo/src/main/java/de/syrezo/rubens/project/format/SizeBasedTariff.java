/*
 * Base for tariffs that sort an item into STANDARD, KOMPAKT, GROSS or MAXI. It tries the bands
 * from smallest to largest and returns the first match. The result is null when thickness or
 * weight is missing or no band fits. Subclasses add caps or remap the result around the call to
 * this method.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.util.NumberRanges;

abstract class SizeBasedTariff extends BaseLetterRule {

	protected SizeBasedTariff( final TariffLimits limits ) {
		super( limits );
	}

	@Override
	protected ShipmentFormat computeDimensionType( final ItemDimensions dimensions ) {
		// A null result means no band matched, which is not the same as the INVALID returned by
		// subclasses.
		ShipmentFormat result = null;
		if ( dimensions.getThickness() != null && dimensions.getWeight() != null ) {
			// STANDARD needs a thickness of 0.1 to 5 mm and a weight of 1 to 20 g, and KOMPAKT
			// widens these to 10 mm and 50 g. Both also need the inherited weight and minimum
			// checks to pass. Example: 4 mm and 15 g gives STANDARD, and 8 mm and 40 g gives
			// KOMPAKT.
			if ( fitsWeight( dimensions ) && NumberRanges.isBetween( 0.1d, dimensions.getThickness().inMillimeters().doubleValue(), 5.0d ) && NumberRanges.isBetween( 1,
				dimensions.getWeight().inGrams().intValue(), 20 ) && meetsMinimum( dimensions ) ) {
				result = ShipmentFormat.STANDARD;
			}
			else if ( fitsWeight( dimensions ) && NumberRanges.isBetween( 0.1d, dimensions.getThickness().inMillimeters().doubleValue(), 10.0d ) && NumberRanges.isBetween( 1,
				dimensions.getWeight().inGrams().intValue(), 50 ) && meetsMinimum( dimensions ) ) {
				result = ShipmentFormat.KOMPAKT;
			}
			else {
				// GROSS is tried before MAXI, so only items thicker than 20 mm reach MAXI up to 500 g.
				if ( fitsBriefBounds( dimensions ) && NumberRanges.isBetween( 0.1d, dimensions.getThickness().inMillimeters().doubleValue(), 20.0d )
						&& NumberRanges.isBetween( 1, dimensions.getWeight().inGrams().intValue(), 500 ) ) {
					result = ShipmentFormat.GROSS;
				}
				else if ( fitsBriefBounds( dimensions ) && NumberRanges.isBetween( 1, dimensions.getWeight().inGrams().intValue(), 2000 ) ) {
					// MAXI has no thickness bound here, only the brief bounds and a weight of 1 to
					// 2000 g.
					result = ShipmentFormat.MAXI;
				}
			}
		}
		return result;
	}
}

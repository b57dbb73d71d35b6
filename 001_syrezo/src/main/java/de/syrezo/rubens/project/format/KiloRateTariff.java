/*
 * Classifies international kilo-rate letters with the inherited size bands. It adds a 2000 g
 * ceiling before those bands and turns light MAXI results into GROSS afterwards.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductType;

public class KiloRateTariff extends SizeBasedTariff {

	public KiloRateTariff( final TariffLimits limits ) {
		super( limits );
	}

	@Override
	protected ProductType getProductType() {
		return ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL;
	}

	@Override
	protected ShipmentFormat computeDimensionType( final ItemDimensions dimensions ) {
		// Items over 2000 g are INVALID before the inherited bands run.
		if ( dimensions.getWeight().inGrams().intValue() > 2000 ) {
			return ShipmentFormat.INVALID;
		}
		ShipmentFormat result = super.computeDimensionType( dimensions );
		if ( result == ShipmentFormat.MAXI ) {
			// Example: a 400 g item 25 mm thick is too thick for GROSS, so the base returns MAXI;
			// being under 500 g, it becomes GROSS here.
			if ( dimensions.getWeight().inGrams().intValue() < 500 ) {
				result = ShipmentFormat.GROSS;
			}
		}
		return result;
	}

}

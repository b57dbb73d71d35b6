/*
 * Limits picked by TariffFactory for the last branch of its version chain. The class extends
 * Agb2024Limits and so keeps that national range. It overrides the special range, the extended
 * range, the price-B length and the max-pages mass. Each call returns the same static SizeRange
 * instances.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;

public class LegacyLimits extends Agb2024Limits {

	private static final SizeRange BASE_RANGE = new SizeRange( ItemDimensions.createFromDoublesMeasured( 140, 90, 0.1, 0.1 ),
		ItemDimensions.createFromDoublesMeasured( 235, 125, 5, 50 ) );
	private static final SizeRange SMALL_RANGE3 = new SizeRange( ItemDimensions.createFromDoublesMeasured( 100, 70, 0.1, 0.1 ), BASE_RANGE.getMaxSize() );

	/**
	 * Both ranges cap at 30 thickness and 1000 weight. INFOPOST_RANGE starts at the 140x90 minimum
	 * of BASE_RANGE, while CATALOG_RANGE starts at the 100x70 minimum of SMALL_RANGE3 and allows
	 * 370 instead of 353 on the first side.
	 */
	private static final SizeRange INFOPOST_RANGE = new SizeRange( BASE_RANGE.getMinSize(), ItemDimensions.createFromDoublesMeasured( 353, 250, 30, 1000 ) );
	private static final SizeRange CATALOG_RANGE = new SizeRange( SMALL_RANGE3.getMinSize(), ItemDimensions.createFromDoublesMeasured( 370, 250, 30, 1000 ) );

	private static final Length PRICE_30 = Length.ofMillimeters( 30 );

	@Override
	public SizeRange getSpecialRange() {
		return this.INFOPOST_RANGE;
	}

	@Override
	public SizeRange getExtendedRange() {
		return this.CATALOG_RANGE;
	}

	@Override
	public Length getPriceB() {
		return PRICE_30;
	}

	@Override
	public Mass getMaxPages( final boolean postWurf ) {
		// Gives 30 g for postWurf and 50 g otherwise.
		return postWurf ? Mass.ofGrams( 30 ) : Mass.ofGrams( 50 );
	}

}

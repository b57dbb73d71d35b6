/*
 * Tariff limits that keep the national range of Agb2024Limits and override the extended range, the
 * price-B length and the max-pages mass. Their ranges are static constants built once from
 * measured dimensions. TariffFactory picks this class in the third branch of its version chain.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;

public class Agb20242Limits extends Agb2024Limits {

	private static final SizeRange BASE_RANGE = new SizeRange( ItemDimensions.createFromDoublesMeasured( 140, 90, 0.1, 0.1 ),
		ItemDimensions.createFromDoublesMeasured( 235, 125, 5, 50 ) );
	private static final SizeRange SMALL_RANGE2 = new SizeRange( ItemDimensions.createFromDoublesMeasured( 100, 70, 0.1, 0.1 ), BASE_RANGE.getMaxSize() );

	/**
	 * KATALOG_RANGE takes the 100x70 minimum from SMALL_RANGE2, so its lower bound is smaller than
	 * the 140x90 of BASE_RANGE.
	 */
	private static final SizeRange KATALOG_RANGE = new SizeRange( SMALL_RANGE2.getMinSize(), ItemDimensions.createFromDoublesMeasured( 370, 250, 30, 1100 ) );

	private static final Length PRICE_30 = Length.ofMillimeters( 30 );

	@Override
	public SizeRange getExtendedRange() {
		// Returns the same shared instance on every call.
		return this.KATALOG_RANGE;
	}

	@Override
	public Length getPriceB() {
		return PRICE_30;
	}

	@Override
	public Mass getMaxPages( final boolean postWurf ) {
		// Gives 30 g for postWurf and 50 g otherwise, where the base class gives 30 g in both
		// cases.
		return postWurf ? Mass.ofGrams( 30 ) : Mass.ofGrams( 50 );
	}

}

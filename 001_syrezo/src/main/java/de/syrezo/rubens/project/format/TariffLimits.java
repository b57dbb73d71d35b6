/*
 * Base size, weight and density limits that the rule classes query. Subclasses override single
 * getters for later terms versions. Some range getters build a new SizeRange from constants on
 * each call, while others return shared static ranges. The density checks compare grams per square
 * metre against a lower bound and an upper bound, and the lower bound depends on the envelope
 * format or the range the item matches.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TariffLimits {

	/**
	 * Upper bound in grams per square metre for isWithinDensity; MAX_LETTER_WEIGHT plays the same
	 * role in isValidWeight.
	 */
	private static final int MAX_WEIGHT = 500;
	private static final int MAX_LETTER_WEIGHT = 500;

	private static final ItemDimensions MIN_LETTER = ItemDimensions.createFromDoublesMeasured( 140, 90, 0.1, 1.89 );
	private static final ItemDimensions LARGE_RANGE_MIN = ItemDimensions.createFromDoublesMeasured( 235, 125, 5, 14.6875 );

	private static final ItemDimensions BRIEF_NATIONAL_MIN = ItemDimensions.createFromDoublesMeasured( 235, 125, 0.1, 0.1 );
	private static final ItemDimensions BRIEF_NATIONAL_MAX = ItemDimensions.createFromDoublesMeasured( 353, 250, 50, 1000 );
	private static final ItemDimensions BRIEF_INTERNATIONAL_MIN = ItemDimensions.createFromDoublesMeasured( 235, 125, 0.1, 0.1 );
	private static final ItemDimensions BRIEF_INTERNATIONAL_MAX = ItemDimensions.createFromDoublesMeasured( 353, 250, 50, 2000 );
	private static final ItemDimensions INFOPOST_MIN = ItemDimensions.createFromDoublesMeasured( 150, 90, 0.1, 0.1 );
	private static final ItemDimensions INFOPOST_MAX = ItemDimensions.createFromDoublesMeasured( 235, 125, 5, 1000 );
	private static final ItemDimensions CATALOG_MIN = ItemDimensions.createFromDoublesMeasured( 150, 90, 0.1, 0.1 );
	private static final ItemDimensions CATALOG_MAX = ItemDimensions.createFromDoublesMeasured( 353, 250, 5, 1000 );
	private static final ItemDimensions POSTWURF_MIN = ItemDimensions.createFromDoublesMeasured( 235, 125, 0.1, 0.1 );
	private static final ItemDimensions POSTWURF_MAX = ItemDimensions.createFromDoublesMeasured( 235, 125, 5, 1000 );
	private static final ItemDimensions INTERNATIONAL_MIN = ItemDimensions.createFromDoublesMeasured( 235, 125, 0.1, 0.1 );
	private static final ItemDimensions INTERNATIONAL_MAX = ItemDimensions.createFromDoublesMeasured( 353, 250, 5, 1000 );

	// Ranges
	private static final SizeRange STANDARD_RANGE = new SizeRange( ItemDimensions.createFromDoublesMeasured( 140, 90, 0.1, 0.1 ),
		ItemDimensions.createFromDoublesMeasured( 235, 125, 5, 50 ) );
	/**
	 * SMALL_RANGE shares its maximum with STANDARD_RANGE but lowers the minimum to 100x70.
	 */
	private static final SizeRange SMALL_RANGE = new SizeRange( ItemDimensions.createFromDoublesMeasured( 100, 70, 0.1, 0.1 ), STANDARD_RANGE.getMaxSize() );
	private static final SizeRange LARGE_FORMAT_RANGE = new SizeRange( STANDARD_RANGE.getMinSize(), ItemDimensions.createFromDoublesMeasured( 353, 250, 30, 1100 ) );
	/**
	 * SPECIAL_RANGE takes the 100x70 minimum and allows up to 370 and 50 in the maximum, more than
	 * LARGE_FORMAT_RANGE.
	 */
	private static final SizeRange SPECIAL_RANGE = new SizeRange( SMALL_RANGE.getMinSize(), ItemDimensions.createFromDoublesMeasured( 370, 250, 50, 1100 ) );

	/**
	 * getMaxPages turns this value into grams.
	 */
	private static final int MAX_PAGES = 30;

	private static final Length PRICE_STANDARD = Length.ofMillimeters( 5 );
	private static final Length PRICE_ALTERNATIVE = Length.ofMillimeters( 20 );

	public TariffLimits() {
	}

	/**
	 * Gives 150 if the item fits C6, else 170 for DL, else 200 for the wider DL, else 250. The
	 * smallest format comes first, so a 160x100 item, which fits both C6 and DL, gets 150. Width
	 * is passed before length, but fitsWithin ignores orientation.
	 */
	protected double getThicknessLimit( final ItemDimensions objekt ) {
		double limit = 250;
		if ( PaperFormat.DIN_C6.fitsWithin( objekt.getWidth().inMillimeters().doubleValue(), objekt.getLength().inMillimeters().doubleValue() ) ) {
			limit = 150;
		}
		else if ( PaperFormat.DL.fitsWithin( objekt.getWidth().inMillimeters().doubleValue(), objekt.getLength().inMillimeters().doubleValue() ) ) {
			limit = 170;
		}
		else if ( PaperFormat.DL_WIDE.fitsWithin( objekt.getWidth().inMillimeters().doubleValue(), objekt.getLength().inMillimeters().doubleValue() ) ) {
			limit = 200;
		}
		return limit;
	}

	public SizeRange getStandardRange() {
		return new SizeRange( MIN_LETTER, LARGE_RANGE_MIN );
	}

	/**
	 * The area in square metres is length times width. The density is grams divided by that area,
	 * rounded HALF_UP to the scale of the gram value, and must lie between the format limit and
	 * 500. Example: 5 g on DL (0.22 x 0.11 = 0.0242) gives about 207, which is inside 170 to 500,
	 * so the result is true. A zero area makes BigDecimal.divide throw ArithmeticException.
	 */
	public boolean isWithinDensity( final ItemDimensions objekt ) {
		final BigDecimal area = objekt.getLength().inMeters().multiply( objekt.getWidth().inMeters() );
		final BigDecimal density = objekt.getWeight().inGrams().divide( area, RoundingMode.HALF_UP );
		return density.compareTo( BigDecimal.valueOf( getThicknessLimit( objekt ) ) ) >= 0 && density.compareTo( BigDecimal.valueOf( MAX_WEIGHT ) ) <= 0;
	}

	/**
	 * The upper check is (grams - 1) / area <= 500, and the lower check is grams / area >= 180, or
	 * >= 250 when the item does not match the postwurf or infopost range. For postWurf the lower
	 * check divides by a fixed 150x90 mm area (0.0135) instead of the item's area. The ranges come
	 * from overridable getters, so subclasses change this outcome.
	 */
	public boolean isValidWeight( final ItemDimensions objekt, final boolean postWurf ) {
		final double area = objekt.getLength().inMeters().doubleValue() * objekt.getWidth().inMeters().doubleValue();
		double postwurfArea = area;
		boolean postcard;
		if ( postWurf ) {
			postcard = !this.getPostwurfRange().matches( objekt );
			postwurfArea = Length.ofMillimeters( 150 ).inMeters().doubleValue() * Length.ofMillimeters( 90 ).inMeters().doubleValue();
		}
		else {
			postcard = !this.getInfopostRange().matches( objekt );
		}
		// Example: a 235x125 item (0.029375) of 10 g that matches the infopost range gives
		// 9/0.029375 = 306 <= 500 and 10/0.029375 = 340 >= 180, so the result is true.
		final int minConstant = postcard ? 250 : 180;
		return ( objekt.getWeight().inGrams().doubleValue() - 1 ) / area <= this.MAX_LETTER_WEIGHT && objekt.getWeight().inGrams().doubleValue() / postwurfArea >= minConstant;
	}

	public Length getStandardPrice() {
		return Length.ofMillimeters( 125 );
	}

	/**
	 * Returned as an autoboxed Double.
	 */
	public Number getFactor() {
		return 1.4;
	}

	public SizeRange getBriefRange() {
		return new SizeRange( BRIEF_NATIONAL_MIN, BRIEF_NATIONAL_MAX );
	}

	/**
	 * Uses the BRIEF_INTERNATIONAL constants with a 2000 weight maximum, unlike getBriefRange with
	 * 1000.
	 */
	public SizeRange getNationalRange() {
		return new SizeRange( BRIEF_INTERNATIONAL_MIN, BRIEF_INTERNATIONAL_MAX );
	}

	public SizeRange getInfopostRange() {
		return new SizeRange( INFOPOST_MIN, INFOPOST_MAX );
	}

	public SizeRange getCatalogRange() {
		return new SizeRange( CATALOG_MIN, CATALOG_MAX );
	}

	public SizeRange getPostwurfRange() {
		return new SizeRange( POSTWURF_MIN, POSTWURF_MAX );
	}

	public SizeRange getInternationalRange() {
		return new SizeRange( INTERNATIONAL_MIN, INTERNATIONAL_MAX );
	}

	/**
	 * Returns the shared LARGE_FORMAT_RANGE, while getExtendedRange returns SPECIAL_RANGE; the
	 * names differ between the getters and the constants.
	 */
	public SizeRange getSpecialRange() {
		return this.LARGE_FORMAT_RANGE;
	}

	public SizeRange getExtendedRange() {
		return this.SPECIAL_RANGE;
	}

	/**
	 * The base ignores postWurf and always gives 30 g; subclasses vary it.
	 */
	public Mass getMaxPages( final boolean postWurf ) {
		return Mass.ofGrams( MAX_PAGES );
	}

	public Length getPriceA() {
		return PRICE_STANDARD;
	}

	/**
	 * 20 mm here; the newer limit classes override this to 30 mm.
	 */
	public Length getPriceB() {
		return PRICE_ALTERNATIVE;
	}

}

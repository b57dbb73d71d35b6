/*
 * Narrows the newspaper rules to three variants by merging the 51 to 500 range into one band.
 * Prices and weight bands are redefined to match, while destinations and add-ons come from the
 * parents.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.util.range.Bounds;
import de.syrezo.rubens.util.range.ClosedRange;
import de.syrezo.rubens.project.ProductVariant;
import java.util.EnumSet;

public class StripeNewspaperRatesReduced extends StripeNewspaperRatesSecond {

	@Override
	public EnumSet<ProductVariant> getProductFormats() {

		return EnumSet.of(ProductVariant.STREIFBANDZEITUNG_0_BIS_50,
				ProductVariant.STREIFBANDZEITUNG_51_BIS_500,
				ProductVariant.STREIFBANDZEITUNG_501_BIS_1000); 
	}
	
	@Override
	public Money priceOf(ProductVariant type) {

		// The 51 to 100, 101 to 250 and 251 to 500 variants priced by the parent classes are
		// rejected here with IllegalArgumentException.
		switch (type) {

		case STREIFBANDZEITUNG_0_BIS_50:
			return Money.of(80);

		case STREIFBANDZEITUNG_51_BIS_500:
			return Money.of(130);

		case STREIFBANDZEITUNG_501_BIS_1000:
			return Money.of(225);

		default:
			throw new IllegalArgumentException(
					"Unsupported produktvariante:" + type);
		}
	}
	
	
	@Override
	public Bounds<Mass> getWeightBands(ProductVariant format) {

		// A weight of 300 now lands in the single 51 to 500 band, priced at Money.of(130).
		switch (format) {

		case STREIFBANDZEITUNG_0_BIS_50:
			return new ClosedRange<Mass>(Mass.of(1), Mass.of(50));

		case STREIFBANDZEITUNG_51_BIS_500:
			return new ClosedRange<Mass>(Mass.of(51), Mass.of(500));

		case STREIFBANDZEITUNG_501_BIS_1000:
			return new ClosedRange<Mass>(Mass.of(501), Mass.of(1000));

		default:
			throw new IllegalArgumentException(
					"Unsupported produktvariante:" + format);
		}
	}

}

/*
 * Offers the large goods variant alongside the two 501 to 1000 maxi variants and drops the 0 to
 * 500 one. Pricing and the variant maps come unchanged from WarensendungMaxiRates.
 */
package de.syrezo.tariff;

import de.syrezo.postage.StrategyFactory;
import de.syrezo.rubens.project.ProductVariant;
import java.util.EnumSet;

public class WarensendungGrossRates extends WarensendungMaxiRates implements WarensendungRates {

   public WarensendungGrossRates(StrategyFactory factory) {
		super(factory);
	}
/**
 * The GROSS entries needed by priceOf are already put into the maps by the parent constructor.
 */
@Override
   public EnumSet<ProductVariant> getProductFormats() {
      return EnumSet.of(ProductVariant.WARENSENUNG_GROSS, ProductVariant.WARENSENUNG_MAXI_501_BIS_1000_BIS_5_CM, ProductVariant.WARENSENUNG_MAXI_501_BIS_1000_UEBER_5_CM);
   }

}

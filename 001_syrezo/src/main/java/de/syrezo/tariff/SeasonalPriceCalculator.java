/*
 * Prices POSTAKTUELL requests on top of ExtendedRateTable, whose rate tables it inherits
 * unchanged. It widens the accepted options to include SAISON at a lower flat price.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.quantity.Money;

import java.util.EnumSet;

/**
 * Price calculator that also accepts the SAISON service.
 */
public class SeasonalPriceCalculator extends ExtendedRateTable {
    @Override
    public Money getPriceForType(BaseProduct baseProduct, ProductVariant productVariant, ProductOption productOption) {
        if(!EnumSet.of(BaseProduct.POSTAKTUELL).contains(baseProduct))
            throw new IllegalArgumentException("invalid basisprodukt " + baseProduct);

        if(!EnumSet.of(ProductVariant.ALLE_HAUSHALTE, ProductVariant.SAEMTLICHE_HAUSHALTE, ProductVariant.HAUSHALTE_MIT_TAGESPOST)
                .contains(productVariant))
            throw new IllegalArgumentException("invalid produktvariante " + productVariant);

        //sonderbehandlung für saison
        final Money price;
        // ZUSTELLBEZIRKSSELEKTION gives 10 and SAISON gives 5. Unlike the EnumSet checks above, a
        // null option makes the switch itself throw NullPointerException rather than
        // IllegalArgumentException.
        switch(productOption) {
            case ZUSTELLBEZIRKSSELEKTION: price = Money.of(10L); break;
            case SAISON: price = Money.of(5L); break;
            // STARTPUNKTSELEKTION, which BasePriceCalculator accepts, also lands here and is
            // rejected.
            default:
                throw new IllegalArgumentException("invalid service " + productOption);
        }
        return price;
    }
}

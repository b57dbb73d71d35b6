/*
 * Validates a POSTAKTUELL pricing request and returns a flat Money.of(10L). getPriceForType checks
 * the base product first, then the variant, then the option. It throws IllegalArgumentException at
 * the first argument outside its allowed set, so a call with two bad arguments reports only the
 * first.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.quantity.Money;

import java.util.EnumSet;

/**
 * Price calculator for the POSTAKTUELL base product.
 */
public class BasePriceCalculator extends PostageRateTable implements PricingStrategy {
    @Override
    public Money getPriceForType(BaseProduct baseProduct, ProductVariant productVariant, ProductOption productOption) {
        if(!EnumSet.of(BaseProduct.POSTAKTUELL).contains(baseProduct))
            throw new IllegalArgumentException("invalid basisprodukt " + baseProduct);

        if(!EnumSet.of(ProductVariant.ALLE_HAUSHALTE, ProductVariant.SAEMTLICHE_HAUSHALTE, ProductVariant.HAUSHALTE_MIT_TAGESPOST)
                .contains(productVariant))
            throw new IllegalArgumentException("invalid produktvariante " + productVariant);

        // Both ZUSTELLBEZIRKSSELEKTION and STARTPUNKTSELEKTION pass here. A null option is never
        // contained in an EnumSet, so null also ends in IllegalArgumentException.
        if(!EnumSet.of(ProductOption.ZUSTELLBEZIRKSSELEKTION, ProductOption.STARTPUNKTSELEKTION)
                            .contains(productOption))
            throw new IllegalArgumentException("invalid service " + productOption);

        return Money.of(10L);
    }
}

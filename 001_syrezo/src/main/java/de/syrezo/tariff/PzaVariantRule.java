/*
 * Each override other than getProductFormats returns the same values as in PzaTariffRule, but as
 * its own copy, so changing a price in one class does not change the other.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import java.util.EnumSet;

/**
 * <p>Wie {@link PzaTariffRule}, bietet die Basisvariante PZA aber nicht als Format an.</p>
 */
public class PzaVariantRule extends PzaTariffRule {

    @Override
    public EnumSet<ProductVariant> getProductFormats() {
        // Five variants, so the getVariants inherited from PriceByProduct also omits PZA.
        return EnumSet.of(ProductVariant.PZA_PZA_10000_BIS_71999, ProductVariant.PZA_PZA_AB_72000,
                ProductVariant.PZA_EPZA_5000_BIS_9999, ProductVariant.PZA_EPZA_10000_BIS_71999,
                ProductVariant.PZA_EPZA_AB_72000);
    }
    
    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.noneOf(Region.class);
    }

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.noneOf(ProductOption.class);
    }

    @Override
    public boolean isDestinationAllowed(Region destination) {
        return true;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean allowsAll() {
        return true;
    }

    @Override
    public Money priceOf(ProductVariant productVariant) {
        // PZA is still priced at 345 cents although it is not among the formats, so priceOf(PZA)
        // succeeds rather than throwing.
        switch (productVariant) {
            case PZA:
                return Money.ofCents(345);
            case PZA_PZA_10000_BIS_71999:
                return Money.ofCents(232);
            case PZA_PZA_AB_72000:
                return Money.ofCents(219);
            case PZA_EPZA_5000_BIS_9999:
                return Money.ofCents(309);
            case PZA_EPZA_10000_BIS_71999:
                return Money.ofCents(263);
            case PZA_EPZA_AB_72000:
                return Money.ofCents(251);
        }
        // Any variant other than the six cases above throws IllegalArgumentException.
        throw new IllegalArgumentException("Unsupported produktvariante:" + productVariant);
        
    }

}

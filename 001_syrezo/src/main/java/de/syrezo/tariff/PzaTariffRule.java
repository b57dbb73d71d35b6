/*
 * Sets fixed prices in cents for six PZA variants. getProductFormats and priceOf must stay in
 * step, because PriceByProduct.getVariants reports these formats as the priced variants. No
 * destinations or add-ons are listed, yet every destination is accepted.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import java.util.EnumSet;

/**
 * <p>Feste Preise je PZA-Produktvariante, ohne Einschränkungen.</p>
 */
public class PzaTariffRule extends BaseRule implements PriceByProductRule {

    @Override
    public EnumSet<ProductVariant> getProductFormats() {
        return EnumSet.of(ProductVariant.PZA, ProductVariant.PZA_PZA_10000_BIS_71999, ProductVariant.PZA_PZA_AB_72000,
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

    /**
     * Accepts any region, including null, without consulting the empty getAllowedDestinations.
     */
    @Override
    public boolean isDestinationAllowed(Region destination) {
        return true;
    }

    /**
     * Needed because BaseRule.isActive loops over getAllowedDestinations, which is empty here, and
     * would therefore return false.
     */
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
        // Reached for any other variant; a null variant throws NullPointerException from the
        // switch instead.
        throw new IllegalArgumentException("Unsupported produktvariante:" + productVariant);
        
    }

}

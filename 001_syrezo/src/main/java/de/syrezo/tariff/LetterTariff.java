/*
 * Prices letters per item and at a flat rate for EUROPA, WELT_LAND, WELT_LUFT and AUFZAHLUNGEN.
 * Two nested FeeCalculator classes hold the price tables, one for standard-sized formats and one
 * for Maxi. formatRates chooses a table by ShipmentFormat, and the public price methods always ask
 * it for the STANDARD table. The nested calculators report empty destination, format and add-on
 * sets, so they serve only as price tables. The outer class supplies the destinations, base price
 * and weight limit.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import java.util.Collection;
import java.util.EnumSet;

public class LetterTariff extends BaseRule implements ShippingTariff {
    /**
     * Price table shared by STANDARD and KOMPAKT. It has no instance fields, so every new instance
     * behaves the same.
     */
    private static class StandardFormatRates extends BaseRule implements FeeCalculator {
        private static final String UNSUPPORTED_SERVICE_MESSAGE = "Unsupported transport service: ";

        @Override
        public Money calculatePrice(Region region, Collection<ProductOption> options) {
            // AUFZAHLUNGEN is priced like EUROPA. WELT, INTERNATIONAL, DEUTSCHLAND and any other
            // region are rejected.
            switch (region) {
                case AUFZAHLUNGEN:
                case EUROPA:
                    return Money.of(42L);
                case WELT_LAND:
                    return Money.of(55L);
                case WELT_LUFT:
                    return Money.of(72L);
                default:
                    throw new IllegalArgumentException(UNSUPPORTED_SERVICE_MESSAGE + region);
            }

        }

        @Override
        public Money calculateFlatPrice(Region region) {
            // The flat rate groups WELT_LAND with EUROPA, whereas in the per-item table WELT_LAND
            // has its own price.
            switch (region) {
                case AUFZAHLUNGEN:
                case EUROPA:
                case WELT_LAND:
                    return Money.of(820L);
                case WELT_LUFT:
                    return Money.of(1640L);
                default:
                    throw new IllegalArgumentException(UNSUPPORTED_SERVICE_MESSAGE + region);
            }
        }

        @Override
        public EnumSet<ProductVariant> getProductFormats() {
            return EnumSet.noneOf(ProductVariant.class);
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
         * Always false, matching the empty destination set above.
         */
        @Override
        public boolean isDestinationAllowed(Region region) {
            return false;
        }
    }

    /**
     * Price table for MAXI. It follows the same region rules as StandardFormatRates with its own
     * amounts.
     */
    private static class MaxiFormatRates extends BaseRule implements FeeCalculator {
        @Override
        public Money calculatePrice(Region region, Collection<ProductOption> options) {
            switch (region) {
                case AUFZAHLUNGEN:
                case EUROPA:
                    return Money.of(50L);
                case WELT_LAND:
                    return Money.of(65L);
                case WELT_LUFT:
                    return Money.of(95L);
                default:
                    throw new IllegalArgumentException("Unsupported transport service:" + region);
            }
        }

        @Override
        public Money calculateFlatPrice(Region region) {
            switch (region) {
                case AUFZAHLUNGEN:
                case EUROPA:
                    return Money.of(550L);
                case WELT_LAND:
                    return Money.of(735L);
                case WELT_LUFT:
                    return Money.of(1100L);
                default:
                    throw new IllegalArgumentException("Unsupported transport service:" + region);
            }
        }

        @Override
        public EnumSet<ProductVariant> getProductFormats() {
            return EnumSet.noneOf(ProductVariant.class);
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
        public boolean isDestinationAllowed(Region region) {
            return false;
        }
    }

    /**
     * Builds a new table on each call. STANDARD and KOMPAKT share one table, and GROSS, POSTKARTE
     * or any other format throws IllegalArgumentException.
     */
    private FeeCalculator formatRates(ShipmentFormat format) {
        switch (format) {
            case STANDARD:
            case KOMPAKT:
                return new StandardFormatRates();
            case MAXI:
                return new MaxiFormatRates();
            default:
                throw new IllegalArgumentException("Unsupported format:" + format);
        }
    }

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.EUROPA, Region.WELT_LAND, Region.WELT_LUFT, Region.AUFZAHLUNGEN);
    }

    @Override
    public Money getBasePrice() {
        return Money.BASE_PRICE;
    }

    @Override
    public int getWeightLimit() {
        // Fixed at 50 for this tariff and for every subclass that does not override it.
        return 50;
    }

    @Override
    public Money calculatePrice(Region region, Collection<ProductOption> options) {
        // Prices always come from the STANDARD table, so EUROPA yields 42 whatever options are
        // passed. The options are forwarded, but the table does not read them.
        final FeeCalculator standardRatesCalculator = formatRates(ShipmentFormat.STANDARD);
        return standardRatesCalculator.calculatePrice(region, options);
    }

    @Override
    public Money calculateFlatPrice(Region region) {
        final FeeCalculator standardRatesCalculator = formatRates(ShipmentFormat.STANDARD);
        return standardRatesCalculator.calculateFlatPrice(region);
    }

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.noneOf(ProductOption.class);
    }

    /**
     * Returns false for every region, even those in getAllowedDestinations.
     * PriorityInternationalTariff overrides this to return true.
     */
    @Override
    public boolean isDestinationAllowed(Region region) {
        return false;
    }
}

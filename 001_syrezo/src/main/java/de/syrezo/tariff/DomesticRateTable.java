/*
 * Domestic table of rate classes. getRateClass maps a weight in grams to one of six columns and a
 * service to one of four rows, then returns that cell through Percentage.ofHundredths. Only
 * Germany is listed as a destination and no add-ons are offered. isDestinationAllowed answers
 * false for every region, whatever that list holds.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.postage.Percentage;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * Domestic price table.
 */
public class DomesticRateTable extends BaseRule implements RateClassSource, ShippingRules {
    @Override
    public Set<ProductOption> getAllowedServices() {
        return EnumSet.of(
                ProductOption.BEH_LR,
                ProductOption.BEH_PLZ,
                ProductOption.PAL_LZ,
                ProductOption.PAL_LR,
                ProductOption.AUFZAHLUNGEN,
                ProductOption.DV_FREIMACHUNG,
                ProductOption.ZL_FREIMACHUNG
        );
    }

    @Override
    public Percentage getRateClass(ProductOption service, ShipmentFormat format, int weightGrams) {
        // Each upper bound is exclusive, so 3999 g is column 0 and 4000 g is column 1. Negative
        // weights also land in column 0, and anything from 500000 g up is column 5.
        int i;
        // index of the weight classes
        if (weightGrams < 4000) {
            i = 0;
        } else if (weightGrams < 25000) {
            i = 1;
        } else if (weightGrams < 100000) {
            i = 2;
        } else if (weightGrams < 250000) {
            i = 3;
        } else if (weightGrams < 500000) {
            i = 4;
        } else {
            i= 5;
        }
        // Example: BEH_PLZ at 30000 g is row 1, column 2, which gives ofHundredths(5).
        final int data[][] = {
                {0, 2, 3, 4, 5, 7}, // BeH LR
                {0, 4, 5, 6, 7, 8}, // BeH PLZ
                {0, 1, 2, 3, 4, 6}, // Paket LZ
                {0, 3, 4, 5, 6, 7}  // Paket LR
        };

        int row;
        switch (service) {
            case BEH_LR:
                row = 0;
                break;
            case BEH_PLZ:
                row = 1;
                break;
            case PAL_LZ:
                row = 2;
                break;
            case PAL_LR:
                row = 3;
                break;
            default:
                // Only the four table rows are priced. AUFZAHLUNGEN and the two FREIMACHUNG
                // options are listed as allowed services but throw here.
                throw new IllegalArgumentException(service.toString());
        }
        return Percentage.ofHundredths(data[row][i]);
    }

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.DEUTSCHLAND);
    }

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.noneOf(ProductOption.class);
    }

    @Override
    public boolean isDestinationAllowed(Region destination) {
        return false;
    }
}

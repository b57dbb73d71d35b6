/*
 * Lists the products offered for EUROPA and WELT and allows no add-ons. Each catalog entry ties
 * one shipment type, format and region to a weight band. Everything else is inherited from
 * NationalTariff. getCatalog builds a new list on every call, so a caller can change the returned
 * list without affecting later calls. Subclasses replace the catalog and destinations and reuse
 * the rest.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class EuropeWorldRates extends NationalTariff implements ProductListing {
    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.EUROPA, Region.WELT);
    }

    @Override
    public List<TariffEntry> getCatalog() {
        List<TariffEntry> catalog = new ArrayList<>();

        // An upper bound of Integer.MAX_VALUE means no practical weight cap, so this one entry
        // covers every weight for its format and region.
        catalog.add(new TariffEntry("Briefe, Standard, Europa", ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.EUROPA, 0, Integer.MAX_VALUE));
        catalog.add(new TariffEntry("Briefe, Kompakt, Europa", ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.EUROPA, 0, Integer.MAX_VALUE));
        // The Maxi bands are closed ranges with whole-number bounds, so they meet with no gap and
        // no overlap. A weight of 100 falls in this band, 101 falls in the next, and 250 is
        // matched only by the 101 to 500 band. Above 2000 no Maxi entry applies.
        catalog.add(new TariffEntry("Briefe, Maxi, Europa (bis 100 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.EUROPA, 0, 100));
        catalog.add(new TariffEntry("Briefe, Maxi, Europa (über 100 g bis 500 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.EUROPA, 101, 500));
        catalog.add(new TariffEntry("Briefe, Maxi, Europa (über 500 g bis 1.000 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.EUROPA, 501, 1000));
        catalog.add(new TariffEntry("Briefe, Maxi, Europa (über 1.000 g bis 2.000 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.EUROPA, 1001, 2000));
        catalog.add(new TariffEntry("Postkarten, Europa", ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.EUROPA, 0, Integer.MAX_VALUE));

        // The WELT block repeats the EUROPA block entry for entry. Only the region and the label
        // differ.
        catalog.add(new TariffEntry("Briefe, Standard, Welt", ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.WELT, 0, Integer.MAX_VALUE));
        catalog.add(new TariffEntry("Briefe, Kompakt, Welt", ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.WELT, 0, Integer.MAX_VALUE));
        catalog.add(new TariffEntry("Briefe, Maxi, Welt (bis 100 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.WELT, 0, 100));
        catalog.add(new TariffEntry("Briefe, Maxi, Welt (über 100 g bis 500 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.WELT, 101, 500));
        catalog.add(new TariffEntry("Briefe, Maxi, Welt (über 500 g bis 1.000 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.WELT, 501, 1000));
        catalog.add(new TariffEntry("Briefe, Maxi, Welt (über 1.000 g bis 2.000 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.WELT, 1001, 2000));
        catalog.add(new TariffEntry("Postkarten, Welt", ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.WELT, 0, Integer.MAX_VALUE));

        return catalog;
    }

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.noneOf(ProductOption.class);
    }
}

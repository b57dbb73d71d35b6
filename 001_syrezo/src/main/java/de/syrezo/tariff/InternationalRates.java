/*
 * Lists the products offered under the INTERNATIONAL region and the EINSCHREIBEN add-ons they may
 * carry. It inherits from EuropeWorldRates but overrides destinations, catalog and add-ons, so
 * none of the parent's Europe or World entries are returned.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class InternationalRates extends EuropeWorldRates implements ProductListing {

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        // Only INTERNATIONAL is allowed. The parent's EUROPA and WELT no longer count.
        return EnumSet.of(Region.INTERNATIONAL);
    }

    @Override
    public List<TariffEntry> getCatalog() {
        List<TariffEntry> catalog = new ArrayList<>();
        // All six entries are for INTERNATIONAL. Standard, Kompakt, postcard and Groß cover every
        // weight. Maxi begins at 501, so a Maxi letter of 400 finds no entry.
        catalog.add(new TariffEntry("Briefe, Standard, International", ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.INTERNATIONAL, 0, Integer.MAX_VALUE));
        catalog.add(new TariffEntry("Briefe, Kompakt, International", ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.INTERNATIONAL, 0, Integer.MAX_VALUE));
        catalog.add(new TariffEntry("Postkarten, International", ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.INTERNATIONAL, 0, Integer.MAX_VALUE));
        catalog.add(new TariffEntry("Briefe, Groß, International", ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.INTERNATIONAL, 0, Integer.MAX_VALUE));
        catalog.add(new TariffEntry("Briefe, Maxi, International (über 500 - 1.000 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.INTERNATIONAL, 501, 1000));
        catalog.add(new TariffEntry("Briefe, Maxi, International (über 1.000 - 2.000 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.INTERNATIONAL, 1001, 2000));
        return catalog;
    }

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        // The parent allows no add-ons, but here all four EINSCHREIBEN variants are permitted.
        return EnumSet.of(ProductOption.EINSCHREIBEN,
                ProductOption.EINSCHREIBEN_EIGENHAENDIG,
                ProductOption.EINSCHREIBEN_RUECKSCHEIN,
                ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN);
    }
}

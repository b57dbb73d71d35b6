/*
 * Replaces the catalog inherited from EuropeWorldRates and keeps its destinations and add-on rule.
 * The new list adds a Groß letter entry covering every weight in each region. It keeps only the
 * Maxi bands above 500. Like the parent, it builds a fresh list on each call.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import java.util.ArrayList;
import java.util.List;

public class GrossEuropeWorldRates extends EuropeWorldRates implements ProductListing {
    @Override
    public List<TariffEntry> getCatalog() {
        List<TariffEntry> catalog = new ArrayList<>();

        // Each region gets the same six entries in the same order, differing only in region and
        // label.
        catalog.add(new TariffEntry("Briefe, Standard, Europa", ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.EUROPA, 0, Integer.MAX_VALUE));
        catalog.add(new TariffEntry("Briefe, Kompakt, Europa", ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.EUROPA, 0, Integer.MAX_VALUE));
        // With bounds 0 to Integer.MAX_VALUE, a Groß letter of any weight matches this entry. A
        // Maxi letter of 300 matches no entry here, because the lowest Maxi band starts at 501.
        catalog.add(new TariffEntry("Briefe, Groß, Europa", ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.EUROPA, 0, Integer.MAX_VALUE));
        catalog.add(new TariffEntry("Briefe, Maxi, Europa (über 500 g bis 1.000 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.EUROPA, 501, 1000));
        catalog.add(new TariffEntry("Briefe, Maxi, Europa (über 1.000 g bis 2.000 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.EUROPA, 1001, 2000));
        catalog.add(new TariffEntry("Postkarten, Europa", ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.EUROPA, 0, Integer.MAX_VALUE));

        catalog.add(new TariffEntry("Briefe, Standard, Welt", ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.WELT, 0, Integer.MAX_VALUE));
        catalog.add(new TariffEntry("Briefe, Kompakt, Welt", ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.WELT, 0, Integer.MAX_VALUE));
        catalog.add(new TariffEntry("Briefe, Groß, Welt", ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.WELT, 0, Integer.MAX_VALUE));
        catalog.add(new TariffEntry("Briefe, Maxi, Welt (über 500 g bis 1.000 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.WELT, 501, 1000));
        catalog.add(new TariffEntry("Briefe, Maxi, Welt (über 1.000 g bis 2.000 g)", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.WELT, 1001, 2000));
        catalog.add(new TariffEntry("Postkarten, Welt", ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.WELT, 0, Integer.MAX_VALUE));

        return catalog;
    }
}

/*
 * Puts three tariff entries into an EntryMap and looks values up with probe entries whose lower
 * and upper bounds are both the weight. A lookup therefore matches the stored entry with the same
 * type, format and region whose range holds that weight.
 */
package de.syrezo.rubens.util.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.tariff.TariffEntry;

import org.junit.jupiter.api.Test;

class EntryMapTest {

    @Test
    void weightFindsTheTierOfItsTariff() {
        EntryMap<Mass, String> tiers = new EntryMap<>();
        tiers.put(new TariffEntry("Standard bis 20 g", ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.DEUTSCHLAND, 0, 20), "standard");
        tiers.put(new TariffEntry("Kompakt bis 50 g", ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 21, 50), "kompakt");
        tiers.put(new TariffEntry("Kompakt Europa", ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.EUROPA, 21, 50), "europa");

        // a probe as the price summary builds it: both bounds the weight, no label
        assertEquals("kompakt", tiers.get(new TariffEntry("", ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 30, 30)));
        // 50 is the upper bound of the range 21 to 50 and still matches. The region keeps this
        // entry apart from the domestic one with the same range.
        assertEquals("europa", tiers.get(new TariffEntry("", ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.EUROPA, 50, 50)));
        // 60 lies past every stored range, so get returns null.
        assertNull(tiers.get(new TariffEntry("", ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 60, 60)));
        // The two entries with equal ranges but different regions are both kept.
        assertEquals(3, tiers.values().size());
    }
}

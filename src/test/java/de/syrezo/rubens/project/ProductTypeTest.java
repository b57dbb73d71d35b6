package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

class ProductTypeTest {

    @Test
    void shipmentTypesOfferedFollowTheTermsPeriod() {
        // The 2024 terms themselves still offer book and info-card mail; only later periods drop them.
        assertEquals(EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.BUECHERSENDUNG, ShipmentType.WARENSENDUNG,
                ShipmentType.POSTKARTE, ShipmentType.INFOCARD),
                ProductType.INFOPOST_NATIONAL.getSupportedTypes(AgbVersion.AGB_2024));
        assertEquals(EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.WARENSENDUNG, ShipmentType.POSTKARTE),
                ProductType.INFOPOST_NATIONAL.getSupportedTypes(AgbVersion.AGB_2024_2));

        // Letters join books and goods into one type after the first 2019 period.
        assertEquals(EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.BUECHERSENDUNG, ShipmentType.WARENSENDUNG,
                ShipmentType.POSTKARTE), ProductType.BRIEF_NATIONAL.getSupportedTypes(AgbVersion.AGB_2019));
        assertEquals(EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.BUECHER_WAREN, ShipmentType.POSTKARTE),
                ProductType.BRIEF_NATIONAL.getSupportedTypes(AgbVersion.AGB_2019_2));
        assertEquals(EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.WARENSENDUNG, ShipmentType.POSTKARTE),
                ProductType.BRIEF_NATIONAL.getSupportedTypes(AgbVersion.AGB_2024_2));

        // Products without shipment types of their own get an empty set the caller may fill.
        assertTrue(ProductType.POSTWURF.getSupportedTypes(AgbVersion.AGB_2024_2).isEmpty());
        ProductType.POSTWURF.getSupportedTypes(AgbVersion.AGB_2024_2).add(ShipmentType.BRIEFSENDUNG);
    }
}

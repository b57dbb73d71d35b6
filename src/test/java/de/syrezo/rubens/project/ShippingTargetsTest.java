/*
 * Checks what GermanCountry and a routing region include, and that complement leaves out only
 * planned targets of its own kind.
 */
package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The targets a shipping plan offers: the areas of the postal code system are regions of Germany,
 * and the plan offers the routing regions and zones it does not hold yet.
 */
class ShippingTargetsTest {

    @Test
    void areasOfThePostalCodeSystemLieInGermany() {
        Region region = RoutingRegion.fromCode((byte) 34);
        assertTrue(GermanCountry.INSTANCE.includes(region));
        assertTrue(GermanCountry.INSTANCE.includes(RoutingZone.fromCode((byte) 3)));
        assertTrue(GermanCountry.INSTANCE.includes(PostalCode.fromCode(34567)));
        // The country does not include itself.
        assertFalse(GermanCountry.INSTANCE.includes(GermanCountry.INSTANCE));
        // Region 34 holds postal code 34567 but not 35000.
        assertTrue(region.includes(PostalCode.fromCode(34567)));
        assertFalse(region.includes(PostalCode.fromCode(35000)));
        assertEquals("34", region.getIdentifier());
    }

    @Test
    void complementLeavesOutTheTargetsAlreadyPlanned() {
        List<Region> planned = Arrays.<Region>asList(RoutingRegion.fromCode((byte) 34), PostalCode.fromCode(1067));
        List<Region> regions = RoutingRegion.complement(planned);
        // The plan holds one routing region and one postal code, yet only the region lowers the
        // count, so the result is one short of all regions.
        assertEquals(RoutingRegion.REGIONS.length - 1, regions.size());
        assertFalse(regions.contains(RoutingRegion.fromCode((byte) 34)));
        assertTrue(regions.contains(RoutingRegion.fromCode((byte) 35)));
        List<Region> zones = RoutingZone.complement(Arrays.<Region>asList(RoutingZone.fromCode((byte) 3)));
        // One zone planned leaves all zones but that one.
        assertEquals(RoutingZone.ZONES.size() - 1, zones.size());
    }
}

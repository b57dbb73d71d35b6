package de.syrezo.rubens.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syrezo.quantity.Mass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Targets of a shipping plan: postal codes, routing regions and zones, read from their text.
 */
class ZipAreaTest {

    @Test
    void textFormsReadBackToTheirArea() {
        assertEquals(PostalCode.fromCode(34567), ZipArea.parse("PLZ 34567"));
        assertEquals(PostalCode.fromCode(1067), ZipArea.parse("01067"));
        assertSame(RoutingRegion.fromCode((byte) 34), ZipArea.parse(" lr  34 "));
        assertSame(RoutingRegion.fromCode((byte) 34), ZipArea.parse("34"));
        assertSame(RoutingZone.fromCode((byte) 3), ZipArea.parse("LZ 3"));
        for (ZipArea area : Arrays.asList(ZipArea.parse("LR 34"), ZipArea.parse("LZ 3"))) {
            assertEquals(area, ZipArea.parse(area.describe()));
        }
    }

    @Test
    void textThatNamesNoAreaGivesNull() {
        assertNull(ZipArea.parse(""));
        assertNull(ZipArea.parse(null));
        assertNull(ZipArea.parse("LR 43"));
        assertNull(ZipArea.parse("PLZ 999"));
        assertNull(ZipArea.parse("123"));
        assertNull(ZipArea.parse("Berlin"));
    }

    @Test
    void areasContainTheirPostalCodesAndSortByPrefix() {
        ZipArea region = ZipArea.parse("LR 34");
        assertTrue(region.contains(ZipArea.parse("34567")));
        assertFalse(region.contains(ZipArea.parse("35567")));
        assertTrue(DefaultProduct.ROOT.contains(region));
        assertSame(DefaultProduct.ROOT, ZipArea.parse("LZ 3").getParent());

        List<ZipArea> areas = new ArrayList<>(Arrays.asList(DefaultProduct.INSTANCE, ZipArea.parse("35567"),
                ZipArea.parse("LR 34"), ZipArea.parse("LZ 3"), ZipArea.parse("34567")));
        Collections.sort(areas);
        assertEquals(Arrays.asList(ZipArea.parse("LZ 3"), ZipArea.parse("LR 34"), ZipArea.parse("34567"),
                ZipArea.parse("35567"), DefaultProduct.INSTANCE), areas);
    }

    @Test
    void itemListKeepsOneSortedRowPerArea() {
        ItemList list = new ItemList();
        int region = list.addArea(ZipArea.parse("LR 34"));
        list.setCount(2, region);
        list.setWeight(Mass.ofKilograms(300), region);
        int zone = list.addArea(ZipArea.parse("LZ 1"));
        list.setCount(3, zone);
        list.setWeight(Mass.ofKilograms(450), zone);

        assertEquals(zone, list.addArea(ZipArea.parse("LZ 1")));
        assertEquals(2, list.size());
        assertEquals(ZipArea.parse("LZ 1"), list.getArea(0));
        assertEquals(1, list.indexOf(ZipArea.parse("LR 34")));
        assertEquals(5, list.getTotalCount());
        assertEquals(Mass.ofKilograms(750), list.getTotalWeight());
        assertEquals(Mass.ofKilograms(300), new ItemList(list).getWeight(1));
    }
}

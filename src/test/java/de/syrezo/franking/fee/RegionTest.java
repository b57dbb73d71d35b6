/*
 * Checks the classification flags of the Region enum. These include domestic versus international,
 * EU, priority and standard transport, billing by weight or by count, and the display texts.
 * AUFZAHLUNGEN takes part in the enum but is not a destination: it is neither domestic nor
 * international, neither valid nor billable.
 */
package de.syrezo.franking.fee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class RegionTest {

    @Test
    void germanyIsDomesticAndTheExtraPaymentsAreNoDestination() {
        // Germany is the one region that is domestic, national and valid at once.
        assertTrue(Region.DEUTSCHLAND.isDomestic());
        assertTrue(Region.DEUTSCHLAND.isNational());
        assertFalse(Region.DEUTSCHLAND.isInternational());
        assertTrue(Region.DEUTSCHLAND.isValid());

        assertFalse(Region.AUFZAHLUNGEN.isDomestic());
        assertFalse(Region.AUFZAHLUNGEN.isInternational());
        assertFalse(Region.AUFZAHLUNGEN.isValid());
        // The extra payments are not billable on their own.
        assertFalse(Region.AUFZAHLUNGEN.isBillable());

        Set<Region> international = EnumSet.allOf(Region.class).stream()
                .filter(Region::isInternational).collect(Collectors.toSet());
        // Every constant except Germany and the extra payments counts as international, so a newly
        // added region falls under international unless it is excluded here.
        assertEquals(EnumSet.complementOf(EnumSet.of(Region.DEUTSCHLAND, Region.AUFZAHLUNGEN)), international);
    }

    @Test
    void euPriorityAndStandardSplitsOfTheTransportServices() {
        assertTrue(Region.INTERNATIONAL_ECONOMY_EU.isEu());
        assertTrue(Region.EUROPA_LUFT_EU.isEu());
        assertFalse(Region.INTERNATIONAL_ECONOMY_NON_EU.isEu());
        assertFalse(Region.EUROPA_NON_EU.isEu());
        // Plain EUROPA is not treated as EU; only the constants ending in EU are.
        assertFalse(Region.EUROPA.isEu());
        // EU items are the flagged ones of a price breakdown.
        assertTrue(Region.INTERNATIONAL_PRIORITY_EU.isFlagged());
        // The flagged items of a price breakdown are the EU ones, so a non-EU region such as
        // WELT_LUFT is not flagged.
        assertFalse(Region.WELT_LUFT.isFlagged());

        assertTrue(Region.INTERNATIONAL_PRIORITY.isPriority());
        // Priority and standard apply to the combined constants and to their EU and non-EU
        // variants alike.
        assertTrue(Region.INTERNATIONAL_PRIORITY_NON_EU.isPriority());
        assertFalse(Region.INTERNATIONAL_ECONOMY.isPriority());
        assertTrue(Region.INTERNATIONAL_ECONOMY.isStandard());
        assertTrue(Region.WELT_STANDARD.isStandard());
        assertFalse(Region.INTERNATIONAL_PRIORITY_EU.isStandard());
    }

    @Test
    void destinationsAbroadAreBilledByWeightGermanyByCount() {
        // A destination abroad is billed by weight and not by count.
        assertTrue(Region.EUROPA.isWeightBased());
        assertFalse(Region.EUROPA.isCountable());
        assertTrue(Region.DEUTSCHLAND.isCountable());
        // The extra payments are counted like the German items.
        assertTrue(Region.AUFZAHLUNGEN.isCountable());
    }

    @Test
    void labelsNameTheRegionAndTheCodeIsTheConstant() {
        // getLabel, getDisplayName and toString give readable names, while getCode returns the
        // constant's name exactly.
        assertEquals("Deutschland", Region.DEUTSCHLAND.getLabel());
        assertEquals("Welt Land", Region.WELT_LAND.getDisplayName());
        assertEquals("Welt Standard", Region.WELT_STANDARD.toString());
        assertEquals("EUROPA_LUFT_EU", Region.EUROPA_LUFT_EU.getCode());
    }
}

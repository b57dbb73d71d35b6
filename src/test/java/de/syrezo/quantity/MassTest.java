/*
 * Tests the Mass and Length value types: unit conversion, arithmetic, comparisons and the ZERO and
 * UNKNOWN constants. Mass.of counts grams, as KILOGRAM equals of(1000); Length.of counts
 * millimetres and Length.valueOf centimetres.
 */
package de.syrezo.quantity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class MassTest {

    @Test
    void gramsAndKilogramsConvert() {
        assertEquals(Mass.ofGrams(1500), Mass.ofKilograms(1.5));
        assertEquals(Mass.KILOGRAM, Mass.of(1000));
        // compareTo instead of equals, so BigDecimal scale does not matter: 250 g give 0.25 kg and
        // 600.0 kg give 600000 g.
        assertEquals(0, new BigDecimal("0.25").compareTo(Mass.of(250).getKilograms()));
        assertEquals(0, new BigDecimal("600000").compareTo(Mass.fromKilograms(600.).getGrams()));
        // 100 g divided by 3 gives a whole value of 33; the fraction is dropped.
        assertEquals(0, BigDecimal.valueOf(33).compareTo(Mass.of(100).divide(3).getWholeValue()));
    }

    @Test
    void weightsAddCompareAndLimit() {
        // (20 g + 30 g) × 2 = 100 g; isAtMost includes the limit (100 ≤ 100), exceeds is strict
        // (100 > 99).
        Mass total = Mass.of(20).add(Mass.of(30)).multiply(2);
        assertEquals(Mass.of(100), total);
        assertEquals(Mass.of(80), total.minus(Mass.of(20)));
        assertTrue(total.isAtMost(Mass.of(100)));
        assertTrue(total.exceeds(Mass.of(99)));
        // ZERO is a known weight and not positive; UNKNOWN is a separate value.
        assertFalse(Mass.ZERO.isPositive());
        assertTrue(Mass.UNKNOWN.isUnknown());
        assertFalse(Mass.ZERO.isUnknown());
        assertEquals(Mass.of(100), Mass.max(Mass.of(50), total));
    }

    @Test
    void lengthsConvertBetweenUnits() {
        assertEquals(Length.ofMillimeters(900), Length.valueOf(90));
        assertEquals(0, new BigDecimal("5").compareTo(Length.of(5).getMillimeters()));
        assertEquals(0, new BigDecimal("23.5").compareTo(Length.ofMillimeters(235).toCentimeters()));
        // 230 + 160 + 5 = 395 mm, less than 90 cm, which is 900 mm.
        assertTrue(Length.of(230).plus(Length.of(160)).plus(Length.of(5)).isLessThan(Length.valueOf(90)));
        assertTrue(Length.UNKNOWN.isUnknown());
        assertFalse(Length.ZERO.isUnknown());
    }
}

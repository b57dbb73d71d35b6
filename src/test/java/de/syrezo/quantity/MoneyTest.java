/*
 * Tests Money factories for cents, tenth cents, mills and euros, exact arithmetic with half-up
 * rounding to cents, equality that ignores BigDecimal scale, the special amounts for unpriced or
 * variable values, and German number text.
 */
package de.syrezo.quantity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class MoneyTest {

    @Test
    void factoriesCountCentsTenthCentsAndEuros() {
        // of(long), ofCents and valueOf(long) count cents, while of(BigDecimal) takes euros; 50
        // tenth cents make 5 cents and ofFee(400) makes 4 euros.
        assertEquals(Money.ofCents(70), Money.of(70L));
        assertEquals(Money.of(new BigDecimal("0.70")), Money.valueOf(70L));
        assertEquals(Money.ofCents(5), Money.ofTenthCents(50L));
        assertEquals(Money.ofEuros(4), Money.ofFee(400L));
        // 99 moved three places left gives 0.099 euros, kept without rounding to cents.
        assertEquals(0, new BigDecimal("0.099").compareTo(Money.of(new BigDecimal(99).movePointLeft(3)).getAmount()));
    }

    @Test
    void arithmeticStaysExactAndRoundsHalfUpToCents() {
        // (55 ct + 0.5 ct) × 3 = 166.5 ct = 1665 mills; half up this rounds to 167 cents, and
        // cents() gives the same rounded number.
        Money sum = Money.ofCents(55).add(Money.ofTenthCents(5L)).multiply(3);
        assertEquals(Money.ofMills(1665), sum);
        assertEquals(Money.ofCents(167), sum.rounded());
        assertEquals(167, sum.cents());
        // 200 ct / 3 = 66.67 ct, rounded to 67.
        assertEquals(Money.ofCents(67), Money.ofCents(200).divide(3).rounded());
        // Results may be negative: 55 − 100 = −45 cents.
        assertEquals(Money.ofCents(-45), Money.ofCents(55).subtract(Money.ofCents(100)));
    }

    @Test
    void equalAmountsOfOtherScaleAreFoundInASet() {
        // 0.70 and 0.7 must be equal and share a hash code, otherwise this HashSet lookup would
        // miss.
        assertTrue(new java.util.HashSet<>(java.util.List.of(Money.of(new BigDecimal("0.70")))).contains(Money.of(new BigDecimal("0.7"))));
    }

    @Test
    void unpricedAmountsStayUnpriced() {
        // ZERO counts as priced and free, whereas NONE is unpriced and not equal to ZERO.
        assertTrue(Money.ZERO.isPriced());
        assertTrue(Money.ZERO.isFree());
        assertFalse(Money.NONE.isPriced());
        assertNotEquals(Money.ZERO, Money.NONE);
        // Adding NONE or UNDEFINED to any amount gives INVALID, and withVat keeps NONE as it is.
        assertEquals(Money.INVALID, Money.NONE.add(Money.ofCents(10)));
        assertEquals(Money.INVALID, Money.ofCents(10).add(Money.UNDEFINED));
        assertEquals(Money.NONE, Money.NONE.withVat());
        // VARIABLE and VARIOUS are equal to each other but not to INVALID, and neither is priced.
        assertNotEquals(Money.INVALID, Money.VARIABLE);
        assertEquals(Money.VARIABLE, Money.VARIOUS);
        assertFalse(Money.VARIABLE.isPriced());
    }

    @Test
    void germanTextIsReadAndWritten() {
        // Reads a dot for thousands, a comma for decimals and the euro sign; empty text gives
        // ZERO, non-numeric text gives INVALID.
        assertEquals(Money.ofCents(123456), Money.parse("1.234,56 €"));
        assertEquals(Money.ZERO, Money.parse(""));
        assertEquals(Money.INVALID, Money.parse("abc"));
        // toString puts a no-break space before the euro sign, changed to a plain space here for
        // the comparison.
        assertEquals("1.234,56 €", Money.ofCents(123456).toString().replace('\u00a0', ' '));
    }
}

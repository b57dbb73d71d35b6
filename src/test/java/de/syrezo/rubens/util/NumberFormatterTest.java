/*
 * Checks the static and instance formatting of NumberFormatter in German notation: a dot as
 * thousands separator and a comma as decimal mark. Zero gives empty output when the trailing
 * boolean is true.
 */
package de.syrezo.rubens.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

import java.math.BigDecimal;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class NumberFormatterTest {

    /**
     * Turns non-breaking spaces into plain ones, so the money assertions hold whichever space sits
     * before the euro sign.
     */
    private static String plain(String text) {
        return text.replace('\u00a0', ' ');
    }

    @Test
    void countsAndDecimalsInGermanNotation() {
        assertEquals("12.345", NumberFormatter.formatCount(12345));
        assertEquals("", NumberFormatter.formatNumber(0, true));
        assertEquals("0", NumberFormatter.formatLong(0));
        assertEquals("1234,57", NumberFormatter.formatDecimal(1234.567, 2));
        assertEquals("1.234,6", NumberFormatter.formatDecimalGrouped(1234.56, 1));
        assertEquals("", NumberFormatter.formatDecimal(0.0, 3, true));
        // 1234.9 gives 1.234, so the fraction is cut off rather than rounded.
        assertEquals("1.234", NumberFormatter.formatInt(new BigDecimal("1234.9")));
        assertEquals("07", NumberFormatter.zeroPad(7, 2));
        assertEquals("01067", NumberFormatter.format(1067, 5));
        assertEquals("2024", NumberFormatter.format(2024, 0));
    }

    @Test
    void amountsWithAndWithoutCurrency() {
        assertEquals("1.234,50", NumberFormatter.formatAmount(new BigDecimal("1234.5")));
        // 555 mills are 0.555, which prints as 0,56 with two decimals.
        assertEquals("0,56", NumberFormatter.formatAmount(Money.ofMills(555)));
        assertEquals("1.234,50 €", plain(NumberFormatter.formatMoney(new BigDecimal("1234.5"))));
        assertEquals("0,70 €", plain(NumberFormatter.format(Money.ofCents(70))));
        assertEquals("<ungültig>", NumberFormatter.format(Money.NONE));
    }

    @Test
    void datesAndWeights() {
        // Calendar months count from zero, so 11 is the twelfth month; the year prints with two
        // digits.
        assertEquals("24.12.26", NumberFormatter.formatDate(new GregorianCalendar(2026, 11, 24).getTime()));
        assertEquals("20", new NumberFormatter(0, Integer.MAX_VALUE).format(Mass.of(20)));
        // With the arguments 0 and 2, the value 1250.5 prints one decimal, so no trailing zero is
        // added.
        assertEquals("1.250,5", new NumberFormatter(0, 2).format(Mass.of(1250.5)));
    }
}

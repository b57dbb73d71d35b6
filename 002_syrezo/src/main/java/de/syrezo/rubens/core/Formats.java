/*
 * Formats numbers, money amounts, percentages, dates and times as strings, mostly with the GERMANY
 * locale. Every public method builds a fresh format object from a private factory, so no formatter
 * instance is kept between calls. Most public methods take an optional trailing boolean. When its
 * first element is true and the value counts as zero, they return the empty string, as decided by
 * the isZeroHidden overloads.
 */
package de.syrezo.rubens.core;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.quantity.Money;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Collection of static functions to format different object-types into German strings.
 */
public abstract class Formats {
    /**
     * These pattern strings are only handed out by getTimePattern and getDatePattern. The
     * DateFormat factories below use the GERMANY SHORT style instead.
     */
    private static final String TIME_PATTERN = "HH:mm";
    private static final String DATE_PATTERN = "dd.MM.yyyy";

    private static DecimalFormat currencyFormat() {
        return (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.GERMANY);
    }

    /**
     * This is the German currency format with an empty symbol: 1234.5 gets two decimals and German
     * separators, as 1.234,50. The formatAmount methods trim the whitespace the pattern leaves
     * where the symbol stood.
     */
    private static DecimalFormat currencyFormatNoSymbol() {
        DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.GERMANY);
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        symbols.setCurrencySymbol("");
        format.setDecimalFormatSymbols(symbols);
        return format;
    }

    private static DecimalFormat percentFormat() {
        return (DecimalFormat) NumberFormat.getPercentInstance(Locale.GERMANY);
    }

    /**
     * (char) 32 is a space, so the percent sign becomes blank. formatPercentPlain trims it away,
     * so 0.25 is shown as 25.
     */
    private static DecimalFormat percentFormatNoSymbol() {
        DecimalFormat format = (DecimalFormat) NumberFormat.getPercentInstance(Locale.GERMANY);
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        symbols.setPercent((char) 32); // erased %-sign
        format.setDecimalFormatSymbols(symbols);
        return format;
    }

    private static DateFormat dateFormatGerman() {
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY);
    }

    private static DateFormat timeFormatGerman() {
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.GERMANY);
    }

    private static NumberFormat integerFormat() {
        return NumberFormat.getIntegerInstance(Locale.GERMANY);
    }

    /**
     * This uses the default locale, not GERMANY. With grouping off and at least two integer
     * digits, 7 becomes "07" while 123 stays "123".
     */
    private static NumberFormat twoDigitFormat() {
        NumberFormat format = NumberFormat.getIntegerInstance();
        format.setGroupingUsed(false);
        format.setMinimumIntegerDigits(2);
        format.setParseIntegerOnly(true);
        return format;
    }

    public static String formatNumber(double value, boolean... hideZero) {
        if (isZeroHidden(value, hideZero)) {
            return "";
        } else {
            // This uses the default locale's number format, unlike the GERMANY formats used
            // elsewhere in this class.
            return NumberFormat.getNumberInstance().format(value);
        }
    }

    public static String formatFixed(double value, int decimalPlaces, boolean... hideZero) {
        if (isZeroHidden(value, hideZero)) {
            return "";
        } else {
            return NumberUtils.formatDouble(value, decimalPlaces, false);
        }
    }

    public static String formatDate(Date date) {
        return (date == null) ? null : dateFormatGerman().format(date);
    }

    public static DateFormat getDateFormat() {
        return dateFormatGerman();
    }

    public static String formatTime(Date date) {
        return (date == null) ? null : timeFormatGerman().format(date);
    }

    public static DateFormat getTimeFormat() {
        return timeFormatGerman();
    }

    public static String getDatePattern() {
        return DATE_PATTERN;
    }

    public static String getTimePattern() {
        return TIME_PATTERN;
    }

    public static String formatAmount(double amount, boolean... hideZero) {
        if (isZeroHidden(amount, hideZero)) {
            return "";
        } else {
            return StringUtils.trimWhitespace(currencyFormatNoSymbol().format(amount));
        }
    }

    public static String formatAmount(BigDecimal amount, boolean... hideZero) {
        if (isZeroHidden(amount, hideZero)) {
            return "";
        } else {
            return StringUtils.trimWhitespace(currencyFormatNoSymbol().format(amount));
        }
    }

    public static String formatCurrency(double amount, boolean... hideZero) {
        if (isZeroHidden(amount, hideZero)) {
            return "";
        } else {
            return currencyFormat().format(amount);
        }
    }

    public static String formatValue(Money money, boolean... hideZero) {
        // An invalid Money shows the fixed marker "<ungültig>" even when hideZero is set. A valid
        // one goes through formatCurrency as a double.
        return money.isInvalid() ? "<ungültig>" : formatCurrency(money.toDouble(), hideZero);
    }

    public static String formatCurrency(BigDecimal amount, boolean... hideZero) {
        if (isZeroHidden(amount, hideZero)) {
            return "";
        } else {
            return currencyFormat().format(amount);
        }
    }

    public static String formatCurrencyWithUnit(double amount, int decimalPlaces, boolean... hideZero) {
        // Zero is checked before formatFixed, so no currency unit gets appended to an empty
        // string. The unit is the GERMANY currency symbol, placed after one space.
        return isZeroHidden(amount, hideZero) ? "" : formatFixed(amount, decimalPlaces, hideZero) + " " + currencyFormat().getCurrency().getSymbol();
    }

    public static String formatPercentPlain(double percent, boolean... hideZero) {
        return isZeroHidden(percent, hideZero) ? "" : StringUtils.trimWhitespace(percentFormatNoSymbol().format(percent));
    }

    public static String formatPercent(double percent, boolean... hideZero) {
        return isZeroHidden(percent, hideZero) ? "" : percentFormat().format(percent);
    }

    public static String formatPercentPlain(int percent, boolean... hideZero) {
        // An int counts whole percent points: 25 becomes 0.25, which the percent format then shows
        // as 25.
        return formatPercentPlain(percent / 100.0, hideZero);
    }

    public static String formatPercent(int percent, boolean... hideZero) {
        return formatPercent(percent / 100.0, hideZero);
    }

    public static String formatInteger(long value, boolean... hideZero) {
        return isZeroHidden(value, hideZero) ? "" : integerFormat().format(value);
    }

    public static String formatTwoDigits(int value) {
        return twoDigitFormat().format(value);
    }

    /**
     * Pad the given integer to the given number of digits, pad with zeros on the left as necessary
     */
    public static String formatPadded(int value, int numberOfDigits) {
        // This has the same setup as twoDigitFormat but with a chosen width. For example, 42 with
        // 5 digits gives "00042", and a value wider than numberOfDigits is not cut.
        NumberFormat format = NumberFormat.getIntegerInstance();
        format.setGroupingUsed(false);
        format.setMinimumIntegerDigits(numberOfDigits);
        format.setParseIntegerOnly(true);
        return format.format(value);
    }

    /**
     * An empty vararg means zero is shown, and only the first element of hideZero is ever read.
     */
    private static boolean isZeroHidden(long value, boolean... hideZero) {
        return hideZero.length > 0 && hideZero[0] && value == 0;
    }

    /**
     * A double counts as zero when NumberUtils.isCloseTo accepts it against 0 with a tolerance of
     * 1E-6, so tiny residues from arithmetic are hidden too.
     */
    private static boolean isZeroHidden(double value, boolean... hideZero) {
        return hideZero.length > 0 && hideZero[0] && NumberUtils.isCloseTo(value, 0,
                1E-6);
    }

    private static boolean isZeroHidden(BigDecimal value, boolean... hideZero) {
        // This uses compareTo rather than equals, so 0.00 with scale 2 also counts as zero.
        return hideZero.length > 0 && hideZero[0] && BigDecimal.ZERO.compareTo(value) == 0;
    }
}

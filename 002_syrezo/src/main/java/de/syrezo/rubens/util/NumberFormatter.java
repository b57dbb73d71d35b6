package de.syrezo.rubens.util;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.core.Formats;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

/**
 * Formats numbers, amounts and dates in German notation for tables and forms: "1.234" for counts,
 * "1.234,56" for amounts, "1.234,56 €" for money. A trailing hideZero flag turns a zero into "".
 */
public class NumberFormatter {

	private final int minFractionDigits;
	private final int maxFractionDigits;

	/**
	 * Formatter for values with between minFractionDigits and maxFractionDigits decimals.
	 */
	public NumberFormatter(int minFractionDigits, int maxFractionDigits) {
		this.minFractionDigits = minFractionDigits;
		this.maxFractionDigits = maxFractionDigits;
	}

	/**
	 * The weight in grams, grouped by thousands, with as many decimals as it has: "1.234,5"; null
	 * gives "". Forms and tables call it statically; the offer forms through their formatter.
	 */
	public static String format(Mass weight) {
		if (weight == null) {
			return "";
		}
		DecimalFormat format = decimalFormat(0, true);
		format.setMaximumFractionDigits(340);
		return format.format(weight.getGrams());
	}

	private static DecimalFormat decimalFormat(int decimals, boolean grouped) {
		DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.GERMANY));
		format.setMinimumFractionDigits(decimals);
		format.setMaximumFractionDigits(decimals);
		format.setGroupingUsed(grouped);
		return format;
	}

	private static boolean hidden(boolean isZero, boolean... hideZero) {
		return isZero && hideZero.length > 0 && hideZero[0];
	}

	/**
	 * Money with currency sign, e.g. "1.234,56 €".
	 */
	public static String format(Money money, boolean... hideZero) {
		return money == null ? "" : Formats.formatValue(money, hideZero);
	}

	/**
	 * A count, grouped by thousands: "12.345".
	 */
	public static String format(long value, boolean... hideZero) {
		return Formats.formatInteger(value, hideZero);
	}

	/**
	 * A number with as many decimals as it has: 1.5 gives "1,5".
	 */
	public static String format(double value, boolean... hideZero) {
		return hidden(value == 0, hideZero) ? "" : formatDouble(value);
	}

	public static String format(Date date) {
		return formatDate(date);
	}

	/**
	 * An amount with two decimals: "1.234,50".
	 */
	public static String format(BigDecimal value, boolean... hideZero) {
		return value == null ? "" : Formats.formatAmount(value, hideZero);
	}

	/**
	 * A whole number padded with leading zeros to the given count of digits, not grouped:
	 * format(1067, 5) gives "01067", format(2024, 0) gives "2024".
	 */
	public static String format(int value, int digits) {
		return zeroPad(value, digits);
	}

	/**
	 * A number with the given count of decimals, grouped by thousands.
	 */
	public static String format(double value, int decimals, boolean... hideZero) {
		return formatDecimalGrouped(value, decimals, hideZero);
	}

	public static String formatAmount(BigDecimal amount, boolean... hideZero) {
		return format(amount, hideZero);
	}

	public static String formatAmount(double amount, boolean... hideZero) {
		return Formats.formatAmount(amount, hideZero);
	}

	/** An amount with two decimals, as written to the forms; hideZero turns a zero into "". */
	public static String formatDoubleValue(double amount, boolean hideZero) {
		return formatAmount(amount, hideZero);
	}

	public static String formatAmount(Money money, boolean... hideZero) {
		return money == null ? "" : money.isInvalid() ? format(money) : formatAmount(money.rounded().getAmount(), hideZero);
	}

	public static String formatValue(BigDecimal amount, boolean... hideZero) {
		return formatAmount(amount, hideZero);
	}

	public static String formatValue(long value, boolean... hideZero) {
		return format(value, hideZero);
	}

	public static String formatPrice(BigDecimal amount, boolean... hideZero) {
		return formatAmount(amount, hideZero);
	}

	/**
	 * An amount with currency sign: "1.234,56 €".
	 */
	public static String formatMoney(BigDecimal amount, boolean... hideZero) {
		return amount == null ? "" : Formats.formatCurrency(amount, hideZero);
	}

	public static String formatMoney(Money money, boolean... hideZero) {
		return format(money, hideZero);
	}

	public static String formatCurrency(BigDecimal amount, boolean... hideZero) {
		return formatMoney(amount, hideZero);
	}

	public static String euro(Money money) {
		return format(money);
	}

	public static String euro(BigDecimal amount) {
		return formatMoney(amount);
	}

	public static String formatDecimal(Number value) {
		return value == null ? "" : formatDecimal(value.doubleValue(), 2);
	}

	public static String formatDecimal(double value, int decimals, boolean... hideZero) {
		return hidden(value == 0, hideZero) ? "" : decimalFormat(decimals, false).format(value);
	}

	public static String formatDecimalGrouped(double value, int decimals, boolean... hideZero) {
		return hidden(value == 0, hideZero) ? "" : decimalFormat(decimals, true).format(value);
	}

	public static String formatFixed(double value, int decimals, boolean... hideZero) {
		return formatDecimal(value, decimals, hideZero);
	}

	/**
	 * A number with as many decimals as it has, up to ten: 2.5 gives "2,5".
	 */
	public static String formatDouble(double value) {
		DecimalFormat format = decimalFormat(0, true);
		format.setMaximumFractionDigits(10);
		return format.format(value);
	}

	public static String formatDouble(double value, int decimals, boolean... hideZero) {
		return formatDecimalGrouped(value, decimals, hideZero);
	}

	public static String formatNumber(long value, boolean... hideZero) {
		return format(value, hideZero);
	}

	public static String formatNumber(double value, int decimals, boolean... hideZero) {
		return formatDecimalGrouped(value, decimals, hideZero);
	}

	public static String formatCount(long value, boolean... hideZero) {
		return format(value, hideZero);
	}

	public static String formatLong(long value, boolean... hideZero) {
		return format(value, hideZero);
	}

	public static String formatInteger(long value, boolean... hideZero) {
		return format(value, hideZero);
	}

	/**
	 * Whole part of the number, grouped: 1234.7 gives "1.234".
	 */
	public static String formatInt(Number value, boolean... hideZero) {
		return value == null ? "" : format(value.longValue(), hideZero);
	}

	/**
	 * Whole percent: 19 gives "19 %".
	 */
	public static String formatPercent(double percent, boolean... hideZero) {
		return Formats.formatPercent(percent / 100.0, hideZero);
	}

	public static String formatDate(Date date) {
		return date == null ? "" : Formats.formatDate(date);
	}

	public static String formatDateText(Date date) {
		return formatDate(date);
	}

	public static String formatTime(Date date) {
		return date == null ? "" : Formats.formatTime(date);
	}

	/**
	 * The value with leading zeros to the given count of digits: 7, 2 gives "07".
	 */
	public static String zeroPad(int value, int digits) {
		return Formats.formatPadded(value, digits);
	}

	public static String formatFixedWidth(int value, int digits) {
		return zeroPad(value, digits);
	}

	public static String formatDatePart(int value) {
		return zeroPad(value, 2);
	}

	public static String formatTwoDigits(int value) {
		return zeroPad(value, 2);
	}
}

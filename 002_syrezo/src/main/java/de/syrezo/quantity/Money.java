package de.syrezo.quantity;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.common.strings.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Money value. An amount may be marked invalid; operations involving an invalid
 * amount yield {@link #INVALID}.
 */
public class Money extends Quantity<Money> {
	private static final long serialVersionUID = 8518158329646821158L;

	public static final Money ZERO = ofCents(0);
	/**
	 * Holds zero but is told apart from ZERO by the invalid flag in equals and hashCode.
	 */
	public static final Money INVALID = new Money(BigDecimal.ZERO, true);
	/**
	 * Amounts without a price (no rate, no fee); the same as INVALID, so sums with them stay
	 * unpriced.
	 */
	public static final Money NONE = INVALID;
	public static final Money EMPTY = INVALID;
	public static final Money UNDEFINED = INVALID;
	public static final Money NOT_AVAILABLE = INVALID;
	public static final Money UNAVAILABLE = INVALID;
	public static final Money NOT_PRICED = INVALID;
	/** A price of nothing: zero, but priced. */
	public static final Money FREE = ZERO;
	/** The price of a variant with no price of its own: zero, priced. */
	public static final Money DEFAULT = ZERO;
	/** A tariff with no base price on top of its rates: zero, priced. */
	public static final Money BASE_PRICE = ZERO;
	/**
	 * Rate that differs from item to item, printed as a placeholder. Unpriced like INVALID, but of a
	 * class of its own, so equals tells it apart from INVALID.
	 */
	public static final Money VARIABLE = new Money(BigDecimal.ZERO, true) {
		private static final long serialVersionUID = 1L;
	};
	public static final Money VARIOUS = VARIABLE;
	public static final Money TABLE_WIDTH = VARIABLE;

	public static Money roundOf(Money other) {
		return other == null ? null : other.rounded();
	}

	private final boolean invalid;

	/**
	 * Tries to parse the given string into a monetary value by dropping the currency
	 * symbol and using a {@link NumberFormat} for Locale.GERMANY. Empty input yields
	 * {@link #ZERO}, unparseable input yields {@link #INVALID}.
	 */
	public static Money parse(String value) {
		// empty input
		if (StringUtils.isEmpty(value)) {
			return Money.ZERO;
		}

		try {
			// A new instance per call, as NumberFormat is not thread-safe.
			NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.GERMANY);

			// German format: dot groups thousands, comma marks decimals, so "1.234,56 €" becomes
			// 1234.56; the amount passes through double.
			double amount = numberFormat.parse(value.replace("€", "")).doubleValue();

			return Money.ofDecimal(BigDecimal.valueOf(amount));
		} catch (ParseException e) {
			return Money.INVALID;
		}
	}

	public static Money ofEuros(long euros) {
		return ofDecimal(BigDecimal.valueOf(euros));
	}

	public static Money ofAmount(BigDecimal amount) {
		return ofDecimal(amount);
	}

	public static Money ofCents(long cents) {
		return ofDecimal(BigDecimal.valueOf(cents).movePointLeft(2));
	}

	public static Money ofMills(long mills) {
		return ofDecimal(BigDecimal.valueOf(mills).movePointLeft(3));
	}

	public static Money ofHundredThousandths(long hundredThousandths) {
		return ofDecimal(BigDecimal.valueOf(hundredThousandths).movePointLeft(5));
	}

	/** Amount in euros. */
	public static Money of(BigDecimal euros) {
		return ofDecimal(euros);
	}

	/** Amount in cents. */
	public static Money of(long cents) {
		return ofCents(cents);
	}

	public static Money valueOf(BigDecimal euros) {
		return ofDecimal(euros);
	}

	public static Money valueOf(long cents) {
		return ofCents(cents);
	}

	public static Money eurocents(long cents) {
		return ofCents(cents);
	}

	public static Money fromCents(long cents) {
		return ofCents(cents);
	}

	public static Money ofPrice(long cents) {
		return ofCents(cents);
	}

	public static Money ofFee(long cents) {
		return ofCents(cents);
	}

	public static Money ofTenthCents(long tenthCents) {
		return ofMills(tenthCents);
	}

	public static Money fromFineUnits(long tenthCents) {
		return ofMills(tenthCents);
	}

	public static Money minOf(Money a, Money b) {
		return min(a, b);
	}

	private static Money ofDecimal(BigDecimal amount) {
		return new Money(amount, false);
	}

	private Money(BigDecimal amount, boolean invalid) {
		super(amount);
		this.invalid = invalid;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (invalid ? 1231 : 1237);
		result = prime * result + ((value == null) ? 0 : value.stripTrailingZeros().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}

		Money other = (Money) obj;

		if (invalid != other.invalid) {
			return false;
		}

		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (value.compareTo(other.value) != 0) {
			return false;
		}

		return true;
	}

	public int compareAmount(Money other) {
		if (eitherInvalid(other)) {
			// Any invalid side compares as equal, so sorting, min and max treat INVALID as equal
			// to every amount.
			return 0;
		}

		return value.compareTo(other.value);
	}

	@Override
	public String toString() {
		return invalid ? "<ungültig>" : NumberFormat.getCurrencyInstance(Locale.GERMANY).format(rounded().toDouble());
	}

	protected Money wrap(Number value) {
		return new Money(NumberUtils.toBigDecimal(value), false);
	}

	@Override
	public boolean isNegative() {
		// Invalid amounts are neither negative, zero nor positive.
		return invalid ? false : super.isNegative();
	}

	@Override
	public boolean isZero() {
		return invalid ? false : super.isZero();
	}

	@Override
	public boolean isPositive() {
		return invalid ? false : super.isPositive();
	}

	@Override
	public Money add(Money other) {
		// A null other leaves the amount unchanged; results built by create are always valid.
		return other == null ? this : eitherInvalid(other) ? Money.INVALID : super.add(other);
	}

	@Override
	public Money subtract(Money other) {
		return other == null ? this : eitherInvalid(other) ? Money.INVALID : super.subtract(other);
	}

	/**
	 * Multiply the quantity with the given multiplicator. An invalid quantity yields
	 * <code>Money.INVALID</code>.
	 * 
	 * @param multiplicator
	 */
	public Money multiplyBy(Number multiplicator) {
		// Calls super.multiply, not multiply, since multiply is overridden to come here.
		return invalid ? Money.INVALID : super.multiply(multiplicator);
	}

	/**
	 * Divide the quantity by the given divisor using the
	 * {@link #DEFAULT_SCALE default scale}.
	 * 
	 * @param divisor
	 * @return the quotient, or <code>Money.INVALID</code> if the instance itself is invalid.
	 */
	public Money divideBy(Number divisor) {
		return divideRounded(divisor, DEFAULT_SCALE);
	}

	/**
	 * Divide the quantity by the given divisor, rounding half up.
	 * 
	 * @param divisor
	 * @param scale the minimum scale to use for the division result
	 * @return the quotient, or <code>Money.INVALID</code> if the instance itself is invalid.
	 */
	public Money divideRounded(Number divisor, int scale) {
		if (invalid) {
			return Money.INVALID;
		}
		BigDecimal dividend = ensureScale(scale);

		// Half-up here, unlike the half-even of the base class; the quotient keeps the scale just
		// raised on a local copy of the dividend.
		return ofDecimal(dividend.divide(NumberUtils.toBigDecimal(divisor), RoundingMode.HALF_UP));
	}

	public boolean isInvalid() {
		return invalid;
	}

	public Money rounded() {
		return rounded(2);
	}

	public Money rounded(int scale) {
		return invalid ? INVALID : ofDecimal(value.setScale(scale, RoundingMode.HALF_UP));
	}

	public long cents() {
		// Example: 12.345 becomes 1234.5, rounded half up to 1235.
		return value.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
	}

	public double toDouble() {
		// An invalid amount yields 0.0, since INVALID holds zero.
		return rounded().value.doubleValue();
	}

	public BigDecimal amount() {
		return value;
	}

	private boolean eitherInvalid(Money other) {
		return invalid || other.invalid;
	}

	@Override
	protected Money create(Number value) {
		return wrap(value);
	}

	@Override
	public Money divide(Number divisor, int scale) {
		// Routes the base-class divide to the half-up variant, which also handles invalid amounts.
		return divideRounded(divisor, scale);
	}

	@Override
	public Money divide(Number divisor) {
		return divideBy(divisor);
	}

	@Override
	public int compare(Money other) {
		return compareAmount(other);
	}

	@Override
	public Money multiply(Number multiplicator) {
		return multiplyBy(multiplicator);
	}

	@Override
	public int compareTo(Money o) {
		return compareAmount(o);
	}

	public BigDecimal getAmount() {
		return value;
	}

	public BigDecimal getValue() {
		return value;
	}

	public double doubleValue() {
		return toDouble();
	}

	public Money plus(Money other) {
		return add(other);
	}

	public Money minus(Money other) {
		return subtract(other);
	}

	/**
	 * The discount this (reduced) amount gives against the given full amount: full minus this,
	 * never below zero. Unpriced amounts give no discount.
	 */
	public Money discountFor(Money full) {
		if (full == null || eitherInvalid(full)) {
			return ZERO;
		}
		Money discount = full.subtract(this);
		return discount.isNegative() ? ZERO : discount;
	}

	public Money times(Number multiplicator) {
		return multiplyBy(multiplicator);
	}

	public Money scale(Number factor) {
		return multiplyBy(factor);
	}

	/** True for an amount that carries a price (ZERO too), false for the unpriced markers. */
	public boolean isPriced() {
		return !invalid;
	}

	/** A priced amount of zero. */
	public boolean isFree() {
		return isZero();
	}

	/**
	 * The fee of a product on which value added tax falls. The amount stays net: the fee step adds
	 * the tax in its own row (the rates are marked "zzgl. Umsatzsteuer").
	 */
	public Money withVat() {
		return this;
	}

	/**
	 * The amount for the given number of pieces, e.g. a piece price shown per thousand:
	 * perThousand(1000).
	 */
	public Money perThousand(Number pieces) {
		return multiplyBy(pieces);
	}

	/**
	 * The piece price of an amount given for the number of pieces: the inverse of
	 * {@link #perThousand}, e.g. fromThousand(1000).
	 */
	public Money fromThousand(Number pieces) {
		return divideBy(pieces);
	}

	/** The amount in whole cents, as a field shows it. */
	public Money getUnit() {
		return rounded();
	}

	/** True where no value added tax falls on the amount: an unpriced marker or nothing to pay. */
	public boolean isVatFree() {
		return invalid || isZero();
	}

	public Money round() {
		return rounded();
	}

	public BigDecimal getEuros() {
		return value;
	}

	public long getCents() {
		return cents();
	}

	public boolean isNonZero() {
		return !isZero();
	}

	public boolean isNotZero() {
		return !isZero();
	}

	public boolean isUndefined() {
		return invalid;
	}

	public boolean isValid() {
		return !invalid;
	}
}

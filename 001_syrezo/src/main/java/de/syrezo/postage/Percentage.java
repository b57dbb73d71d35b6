package de.syrezo.postage;

import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.XmlStoreException;
import de.syrezo.rubens.xml.ValueReader;

import java.math.BigDecimal;

public final class Percentage implements Adjustable {
	public static final Percentage ZERO = of(BigDecimal.valueOf(0));

	/**
	 * No rate at all; it counts as zero.
	 */
	public static final Percentage NONE = ZERO;

	public static Percentage of(BigDecimal value) {
		return new Percentage(value);
	}

	public static Percentage ofHundredths(int hundredths) {
		// For example, ofHundredths(19) gives 0.19, which toString shows as 19.0%.
		return of(BigDecimal.valueOf(hundredths).movePointLeft(2));
	}

	/**
	 * Erzeugt einen Prozentwert aus einem ungerundeten {@code double}-Wert.
	 */
	public static Percentage ofDouble(double percentageNumerator) {
		return of(BigDecimal.valueOf(percentageNumerator).movePointLeft(2));
	}

	private final BigDecimal value;

	private Percentage(BigDecimal value) {
		super();
		this.value = value;
	}

	@SuppressWarnings("unused")
	private Percentage() {
		this.value = BigDecimal.ZERO;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Strips trailing zeros so that 0.1 and 0.10, which equals treats as equal through
		// compareTo, also get the same hash.
		result = prime * result + (value == null ? 0 : value.stripTrailingZeros().hashCode());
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
		Percentage other = (Percentage) obj;
		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else {
			if (value.compareTo(other.value) != 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		return toDouble() + "%";
	}

	public BigDecimal getValue() {
		return value;
	}

	public int roundedPercent() {
		// Math.round rounds halves up: a value of 0.195 gives 19.5 and then 20.
		return (int) Math.round(toDouble());
	}

	public double toDouble() {
		return value.movePointRight(2).doubleValue();
	}

	public Percentage add(Percentage other) {
		return of(this.value.add(other.value));
	}

	public boolean isZero() {
		return value.signum() == 0;
	}

	public Percentage max(Percentage other) {
		// On a tie, the argument is returned.
		if (this.value.compareTo(other.value) > 0) {
			return this;
		} else {
			return other;
		}
	}

	@Override
	public Adjustable adjust(ValueReader reader) throws XmlStoreException {
		// The current value's text is handed to the reader under the key value. A string that is
		// not a valid number makes the BigDecimal constructor throw NumberFormatException.
		BigDecimal newValue = new BigDecimal(reader.read(value.toString(), "value"));
		return new Percentage(newValue);
	}
}

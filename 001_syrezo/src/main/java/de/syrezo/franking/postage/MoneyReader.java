package de.syrezo.franking.postage;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlException;

import java.math.BigDecimal;

/**
 * Reads an amount of money stored as a decimal number of euros.
 */
public final class MoneyReader {

	private MoneyReader() {
	}

	/**
	 * The current value is kept when the key is absent; a missing or invalid current value counts
	 * as no value.
	 */
	public static Money read(ValueReader reader, Money current, String key) throws XmlException {
		Double euros = reader.read(current != null && !current.isInvalid() ? current.doubleValue() : null, key);
		return euros != null ? Money.of(BigDecimal.valueOf(euros)) : current;
	}
}

package de.syrezo.format;

import de.syrezo.quantity.Quantity;

import java.io.Serializable;
import java.text.ParseException;

/**
 * A common interface for converting a Quantity into text and vice versa. In contrast to {@link java.text.Format} this interface is typesafe in the input parameter.
 *
 * @param <T> The {@link Quantity} type for which this Formatter can format or parse
 */
public interface Formatter<T extends Quantity<T>> extends Serializable {
	public String format(T value);
	/**
	 * Throws ParseException for unreadable text. In DecimalFormatter a null parse result is
	 * returned as null.
	 */
	public T parse(String source) throws ParseException;
	public char getDecimalSeparator();
	public int getMaxFractionDigits();
}

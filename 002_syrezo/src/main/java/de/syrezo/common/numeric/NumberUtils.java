package de.syrezo.common.numeric;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.strings.StringUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Objects;

/**
 * <p>
 * NumberUtils class.
 * </p>
 * 
 */
public class NumberUtils {

	/**
	 * Largest number of fraction digits used by formatDouble without an explicit count and by
	 * parsing.
	 */
	private static final int DEFAULT_SCALE = 16;
	
	/** Constant <code>TINY=1e-323</code> */
	public static final double TINY = 1e-323;
	
	private NumberUtils() {
		// no instances
	}

	/**
	 * {@link Number}-Objekte sind problematisch zu vergleichen, da diese wiederum als Float, Double etc. vorliegen
	 * k&ouml;nnen. F&uuml;r Geldwerte sind diese Datentypen in der Regel ungeeignet, da evtl. Rundungsfehler auftreten
	 * k&ouml;nnen. Daher erfolgt eine Wandlung nach {@link BigDecimal}
	 * 
	 * @param number -
	 *            zu wandelnde {@link Number}
	 * @return {@link BigDecimal}
	 */
	public static BigDecimal toBigDecimal(final Number number) {
		// A BigDecimal is returned as the same instance, keeping its scale and precision.
		if (number instanceof BigDecimal)
			return (BigDecimal) number;
		// Other types go through double and its shortest decimal string. 0.1f becomes
		// 0.10000000149011612 while 0.1d stays 0.1. Longs beyond 2^53 lose low digits, NaN and
		// infinities throw NumberFormatException, and null throws NullPointerException.
		return BigDecimal.valueOf(number.doubleValue());
	}

	/**
	 * Da eine Byte mit -128 bis +127 signed ist, gibt es nicht den wertbereich von 0 bis 255. Dieser Wertebereich wird
	 * in Java als {@link Integer} gehalten.
	 * 
	 * @param b
	 *            - das zu konvertierende {@link Byte}
	 * @return das {@link Integer} mit dem vorzeichenlosen Wert des byte
	 */
	public static int unsignedByteToInt(final byte b) {
		if (b >= 0)
			return b;
		// Negative bytes carry the high bit, so adding 256 restores 128..255: -1 gives 255 and
		// -128 gives 128.
		return 256 + b;
	}

	/**
	 * Wandelt einen vorzeichenlosen Wert von 0 bis 255 in ein (vorzeichenbehaftetes) byte.
	 * 
	 * @param i
	 *            - der zu konvertierende Wert
	 * @return das byte mit den Bits des vorzeichenlosen Werts
	 */
	public static byte intToUnsignedByte(final int i) {
		if (i > 255 || i < 0)
			throw new IllegalArgumentException("Cannot convert an unsigned number less than 0 or bigger than 255 to a byte.");
		// The cast keeps the low eight bits, so 200 becomes -56 and 255 becomes -1.
		return (byte) i;
	}

	/**
	 * <p>
	 * unsignedLongToInt.
	 * </p>
	 * 
	 * @param l
	 *            a long.
	 * @return a int.
	 */
	public static int unsignedLongToInt(final long l) {
		// The upper bound is 4294967295. Values above Integer.MAX_VALUE keep their bit pattern and
		// come back negative, so 4294967295 gives -1.
		if (l > (Math.pow(2, 32) - 1) || l < 0)
			throw new IllegalArgumentException("Cannot convert an unsigned number less than 0 or bigger than 4,294,967,295 (2 to the power of 32) to an int.");
		return (int) l;
	}

	/**
	 * <p>
	 * hasBits.
	 * </p>
	 * 
	 * @param b
	 *            a int.
	 * @param f
	 *            a int.
	 * @return a boolean.
	 */
	public static boolean hasBits(final int b, final int f) {
		// True only when every bit of f is also set in b; an f of 0 is always true.
		return (b & f) == f;
	}

	/**
	 * Wertet ein Bit aus. Es wird ein boolean zur&uuml;ganach, ob das Bit 1 (true) oder 0 (false) ist.
	 * 
	 * @param i
	 *            - die 32 bit Zahl, in der das Bit gewertet wird (when bit is represented as char: 0_31 - when bit
	 *            represented as binary, the least significant bit is on the right: 31_0)
	 * @param bit
	 *            - das 32 bit, im Intervall zwischen 0 und 31 (0_31)
	 * @return TRUE, wenn das Bit gesetzt (1), FALSE, wenn es nicht gesetzt (0) ist
	 */
	public static boolean testBit(final int i, final int bit) {
		if (bit < 0 || bit >= 32)
			throw new IllegalArgumentException("Bit position must be between 0 and 31.");
		// Position 0 is the least significant bit; position 31 reads the sign bit like any other.
		return ((i >>> bit) & 1) == 1;
	}

	/**
	 * Wertet ein Bit aus. Es wird ein boolean zur&uuml;ganach, ob das Bit 1 (true) oder 0 (false) ist.
	 * 
	 * @param l
	 *            - die 64 bit lange Zahl, in der das Bit gewertet wird (when bit is represented as char: 0_63 - when bit
	 *            represented as binary, the least significant bit is on the right: 63_0)
	 * @param bit
	 *            - das 64 bit, im Intervall zwischen 0 und 63 (0_63)
	 * @return TRUE, wenn das Bit gesetzt (1), FALSE, wenn es nicht gesetzt (0) ist
	 */
	public static boolean testBit(final long l, final int bit) {
		if (bit < 0 || bit >= 64)
			throw new IllegalArgumentException("Bit position must be between 0 and 63.");
		return ((l >>> bit) & 1L) == 1L;
	}

	/**
	 * Ver&auml;ndert ein Bit in einem 64 bit Long-Wert.
	 * 
	 * @param l
	 *            - the 64 bit number in which the bit is set or unset (when bit is represented as char: 0_63 - when bit
	 *            represented as binary, the least significant bit is on the right: 63_0)
	 * @param bit
	 *            - the bit, value between 0 and 63 (0_63)
	 * @param trueOrFalse
	 *            if the bit should be set (1) or unset (0)
	 * @return the resulting long value with updated bit value
	 */
	public static long setBit(final long l, final int bit, final boolean trueOrFalse) {
		if (bit < 0 || bit >= 64)
			throw new IllegalArgumentException("Bit position must be between 0 and 63.");
		if (trueOrFalse)
			return l | (1L << bit);
		else {
			long mask;
			// Java takes long shift distances modulo 64, so the general formula below would build
			// a wrong mask for bit 0 and bit 63. These two masks are therefore given directly. For
			// bit 2: (-1L << 3) ^ (-1L >>> 62) = ...11111000 ^ 0b11 = ...11111011.
			if (bit == 0) {
				mask = -2L;
			} else if (bit == 63) {
				mask = Long.MAX_VALUE;
			} else {
				// mask with all bits set except the given one
				mask = (-1L << (bit + 1L)) ^ (-1L >>> (64L - bit));
			}
			return l & mask;
		}
	}

	/**
	 * extrahiert Bits aus einem Long. Ist das h&ouml;chste extrahierte Bit gesetzt, wird das Ergebnis als negative
	 * Zahl im Zweierkomplement geliefert.
	 * 
	 * Bsp.: <code>extractBits(0b0010_0011_0101 , 3, 7) == 0b0110</code>
	 * 
	 * @param value
	 *            Wert, aus dem extrahiert werden soll
	 * @param bitsStart
	 *            Startposition (inklusive), gez&auml;hlt ab dem niederwertigsten Bit, beginnend mit 0.
	 * @param bitsEnd
	 *            Ende der Extraktion (exklusive), gez&auml;hlt ab dem niederwertigsten Bit, beginnend mit 0.
	 * @return extrahierter Wert
	 */
	public static long extractBits(final long value, final int bitsStart, final int bitsEnd) {
		// Valid ranges: 0 <= bitsStart < bitsEnd <= 64.
		if (bitsStart < 0 || bitsStart > 63)
			throw new IllegalArgumentException("Bits start must be between 0 and 63.");
		if (bitsEnd < 1 || bitsEnd > 64)
			throw new IllegalArgumentException("Bits end must be between 1 and 64.");
		if (bitsEnd <= bitsStart)
			throw new IllegalArgumentException("Bits end must be greater than bits start.");
		// Zero has no set bits, so every extraction from it is 0.
		if (value == 0)
			return 0;
		final int left = 64 - bitsEnd;
		// The left shift drops the bits at and above bitsEnd, and the unsigned right shift drops
		// those below bitsStart. Both distances stay below 64. For 0b0010_0011_0101 with 3 and 7,
		// left is 57 and bits 6..3 = 0110 remain.
		final long temp = (value << left) >>> (left + bitsStart);
		final int bits = bitsEnd - bitsStart;
		// A set top bit marks a negative value, and the XOR sets all higher bits, so the four bits
		// 1010 become -6. A full 64-bit extraction is already signed, and -1L << 64 would not
		// shift at all.
		if (bits < 64 && testBit(temp, bits - 1))
			// 2er-KE
			return temp ^ ((-1L) << bits);
		return temp;
	}

	/**
	 * Liefert die Bin&auml;rdarstellung (Base 2) eines {@link Integer}-Werts.
	 * 
	 * @param data
	 *            der {@link Integer}-Wert
	 * @return der nach Bin&auml;rem notierte Wert (Base 2)
	 */
	public static String toBinaryString(final int data) {
		// Negative values give all 32 digits of the two's complement; positive values have no
		// leading zeros.
		return Integer.toBinaryString(data);
	}

	
	/**
	 * Konvertiert ein Byte-Array (big-endian, vorzeichenbehaftet) in einen Integer.
	 * 
	 * @param data
	 *            das zu konvertierende byte[]
	 * @return der {@link Integer}-Wert der bytes
	 */
	public static int bytesToInt(byte[] data) {
		// Reads one to four bytes as big-endian two's complement, so {0xFF} is -1 and {0x00, 0xFF}
		// is 255. A longer array would be cut by intValue. A null array throws
		// NullPointerException here.
		if (data.length == 0 || data.length > 4)
			throw new IllegalArgumentException("An integer consists of at least 1 and a maximum of 4 bytes.");
		return (new BigInteger(data)).intValue();
	}

	/**
	 * Da das Auslesen der einzelnen Bits von rechts nach links l&auml;uft, die Angabe der Byte-Nummer jedoch von links
	 * nach rechts, wird dieses Auslesen in aufw&auml;rts sortierten Bits dargestellt.
	 * 
	 * @param data
	 *            Reihe von Bits in aufw&auml;rts sortierten Bits
	 * @return der {@link Integer}-Wert
	 */
	public static int bitsToInt(final boolean[] data) {
		// The first element is the most significant bit, so {true, false, true} gives 5.
		// Thirty-two bits fill the whole int, and 32 times true gives -1.
		if (data == null || data.length == 0 || data.length > 32)
			throw new IllegalArgumentException("An integer consists of at least 1 and a maximum of 32 bits.");
		return unsignedLongToInt(Long.parseLong(bitsToString(data), 2));
	}

	/**
	 * Writes one character per element, in array order.
	 */
	private static String bitsToString(final boolean[] data) {
		final StringBuilder str = new StringBuilder("");
		for (final boolean b : data)
			if (b)
				str.append("1");
			else
				str.append("0");
		return str.toString();
	}

	/**
	 * Convert a long value to a byte array using the minimal number of bytes required to
	 * hold the value. Note, the bytes are in big-endian (network) order.
	 * 
	 * Note: leading 0x00 bytes (including a sign byte) are removed, so a positive value whose
	 * most significant bit is 1 is returned without its sign byte.
	 * 
	 * @param v the long value to covert
	 * @return the bytes
	 */
	public static byte[] toMinimalByteArray(final long v) {
		// BigInteger adds a sign byte where needed, so 255 gives {0x00, 0xFF}. Single-byte
		// results, including 0 as {0x00}, are returned as they are.
		final byte bytes[] = BigInteger.valueOf(v).toByteArray();
		if (bytes.length == 1)
			return bytes;

		// trim leadning zeros if any (sign bit)
		int start = bytes.length;
		// Trimming the sign byte turns 255 into {0xFF}, which reads back as -1 if decoded as
		// signed. Negative values never start with 0x00 and come back unchanged.
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] != 0) {
				start = i;
				break;
			}
		}
		if (start == 0)
			return bytes;
		return Arrays.copyOfRange(bytes, start, bytes.length);
	}

	/**
	 * Convert a long value to a byte array. 
	 * 
	 * If the length of the byte representation of the number is less than the
	 * <tt>targetLength</tt> then the returned byte array will be padded with 
	 * leading 0x00 (for positive numbers, v >= 0) or 0xFF bytes so that the
	 * length of the returned array is equal to <tt>targetLength</tt>
	 * 
	 * @param v the long value to convert
	 * @param targetLength the target byte length if less than the returned bytes
	 * @return the long as a byte array
	 */
	public static byte[] toByteArray(final long v, final int targetLength) {
		// Arrays already at least targetLength long are returned as they are, never truncated.
		byte[] bytes = toMinimalByteArray(v);
		if (bytes.length >= targetLength)
			return bytes;

		// left pad with leading zeros (if positive)
		final byte leadingByte = (v >= 0)?(byte)0x00:(byte)0xFF;
		final byte[] padded = new byte[targetLength];
		Arrays.fill(padded, leadingByte);
		System.arraycopy(bytes, 0, padded, padded.length - bytes.length, bytes.length);
		return padded;

	}

	/**
	 * Rundung der Double-Zahl auf die n&auml;chste ganze Zahl; bei genau 0,5 wird auf die gerade Zahl gerundet
	 * 
	 * @param d
	 * @return auf- oder abgerundeter Integer
	 */
	public static int roundToIntEven(final Number d) {
		// Ties go to the even neighbour: 2.5 gives 2, 3.5 gives 4, -2.5 gives -2. The cast clamps
		// values outside the int range and turns NaN into 0.
		return (int) Math.rint(d.doubleValue());
	}

	/**
	 * Rundung der Double-Zahl mathematisch (ab 0,5 aufrunden, darunter abrunden)
	 * 
	 * @param d
	 * @return auf- oder abgerundeter Integer
	 */
	public static int roundToInt(final Number d) {
		// Ties go towards positive infinity: 2.5 gives 3, but -2.5 gives -2.
		return (int) Math.round(d.doubleValue());
	}

	/**
	 * Rounding works on the decimal form from toBigDecimal. 2.665 at scale 2 gives 2.66 here and
	 * 2.67 in roundHalfUp. A negative scale rounds to tens, hundreds and so on.
	 */
	public static double roundHalfEven(Number value, int scale) {
		BigDecimal bd = toBigDecimal(value);
		return bd.setScale(scale, RoundingMode.HALF_EVEN).doubleValue();
	}

	public static double roundHalfUp(Number value, int scale) {
		BigDecimal bd = toBigDecimal(value);
		return bd.setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Aufrundung der double-zahl
	 * 
	 * @param d
	 * @return aufgerundeter Integer
	 */
	public static int ceilToInt(final Number d) {
		return ceilToMultiple(d, 1);
	}

	/**
	 * Aufrunden von d auf ein Vielfaches von base, welches positiv sein muss.
	 * 
	 * @param d
	 * @param base
	 * @return aufgerundete Zahl
	 */
	public static int ceilToMultiple(final Number d, final int base) {
		// base must be at least 1.
		if (base <= 0)
			throw new IllegalArgumentException("Rounded value base must be positive.");
		// The number is first raised to an integer and then to the next multiple: 7.2 with base 5
		// gives 8, then 10.
		final int value = (int) Math.ceil(d.doubleValue());
		if (value % base == 0)
			return value;
		// Integer division truncates toward zero, which already rounds negatives up: -7 with base
		// 5 gives -5.
		if (value < 0)
			return (value / base) * base;
		else
			return (value / base + 1) * base;
	}

	/**
	 * Aufrunden von value auf ein Vielfaches von base, welches positiv sein muss.
	 * 
	 * @param value
	 * @param base
	 * @return aufgerundete Zahl
	 */
	public static long ceilToMultiple(final long value, final long base) {
		// Same rule for long: with base 5, 7 gives 10, -7 gives -5 and 10 stays 10.
		if (base <= 0)
			throw new IllegalArgumentException("Rounded value base must be positive.");
		if (value % base == 0)
			return value;
		if (value < 0)
			return (value / base) * base;
		else
			return (value / base + 1) * base;
	}

	/**
	 * Füllt die Zahl links mit Nullen auf die gegebene Anzahl Stellen auf.
	 * 
	 * @param i
	 * @param places
	 * @return
	 */
	public static String padLeft(final int i, final int places) {
		// With places of zero or less, or a number already that long, the digits come back
		// unchanged. 7 with 3 places gives "007".
		if (places > 0) {
			final String str = String.valueOf(i);
			if (str.length() < places)
				return StringUtils.repeat("0", places - str.length()) + str;
			else
				return str;
		} else
			return String.valueOf(i);
	}

	/**
	 * Wandle eine {@link Integer}-Zahl in einen {@link String} formatiert nach deutsche Standard
	 * 
	 * @param double1
	 * @param groupingSeparator
	 *            - Tausendertrennzeichen; bei <code>null</code> wird ohne Gruppierung formatiert
	 * @return {@link String}
	 */
	public static String formatInt(final int double1, final String groupingSeparator) {
		// Prints no fraction digits. A null grouping separator becomes "", which switches grouping
		// off.
		return formatDouble(double1, 0, true, null, groupingSeparator == null ? "" : groupingSeparator);
	}

	/**
	 * <p>
	 * integerEquals.
	 * </p>
	 * 
	 * @param a
	 *            a {@link java.lang.Integer} object.
	 * @param b
	 *            a {@link java.lang.Integer} object.
	 * @return a boolean.
	 */
	public static boolean integerEquals(final Integer a, final Integer b) {
		// Equal exactly when the nulls-first comparator returns 0.
		return compareIntegers(a, b) == 0;
	}

	/**
	 * F&uuml;hrt einen Integer-Objekt-Vergleich durch. Null-Werte werden dabei nach vorn gestellt (also kleiner als
	 * Nicht-Null)
	 * 
	 * @param a
	 * @param b
	 * @return -1 wenn a &lt; b, 0 wenn a == b, 1 wenn a &gt; b
	 */
	public static int compareIntegers(final Integer a, final Integer b) {
		return CollectionUtils.nullsFirstComparator.compare(a, b);
	}

	/**
	 * F&uuml;hrt einen Integer-Vergleich durch. Null-Werte werden dabei nach hinten gestellt (also gr&ouml;ssaber als
	 * Nicht-Null)
	 * 
	 * @param a
	 * @param b
	 * @return -1 wenn a &lt; b, 0 wenn a == b, 1 wenn a &gt; b
	 */
	public static int compareIntegerObjects(final Integer a, final Integer b) {
		return CollectionUtils.nullsLastComparator.compare(a, b);
	}

	/**
	 * <p>
	 * formatDouble.
	 * </p>
	 * 
	 * @param value
	 *            a double.
	 * @param cutOff
	 *            a double.
	 * @param maxDecimals
	 *            a int.
	 * @return a {@link java.lang.String} object.
	 */
	public static String formatDoubleLimited(final double value, final double cutOff, final int maxDecimals) {
		// A non-positive cutOff disables the limit and prints up to maxDecimals.
		if (cutOff <= 0)
			return formatDouble(value, maxDecimals);

		// ab einem Cut-Off von 1 keine Nachkommastellen
		if (cutOff >= 1)
			return formatDouble(value, 0);
		// logarithmus
		// log(a) = log10(a) * log(10)
		// log10(a) = log(a) / log(10)
		final double logBase = Math.log10(Math.abs(value) * cutOff);
		// Prints as many decimals as the error |value| * cutOff needs. 12.3456 with 0.001 gives
		// log10(0.0123) of about -1.9, so 2 decimals. A product of 1 or more prints none.
		if (logBase >= 0)
			return formatDouble(value, 0);

		// For value 0 the logarithm is negative infinity and the int cast yields
		// Integer.MAX_VALUE, so maxDecimals applies.
		return formatDouble(value, Math.min(maxDecimals, (int) Math.ceil(Math.abs(logBase))));
	}

	/**
	 * Wandelt eine {@link Double}-Zahl in einen {@link String} formatiert nach deutsche Standard mit maximaler Genauigkeit
	 * (16 Nachkommastellen).
	 * 
	 * @param double1
	 * @return {@link String}
	 */
	public static String formatDouble(final double double1) {
		// Uses '#' digits, so trailing zeros are dropped.
		return formatDouble(double1, DEFAULT_SCALE, true);
	}

	/**
	 * Wandelt eine {@link Double}-Zahl in einen {@link String} formatiert nach deutsche Standard mit der gegebenen
	 * maximalen Anzahl Nachkommastellen.
	 * 
	 * @param double1 double
	 * @param nachkommastellen int
	 * @return String
	 */
	public static String formatDouble(final double double1, final int nachkommastellen) {
		return formatDouble(double1, nachkommastellen, true);
	}

	/**
	 * Runden und Ausgeben einer Zahl.
	 * 
	 * @param double1
	 *            - die zu formatierende Zahl
	 * @param nachkommastellen
	 *            - Anzahl der Nachkommastellen
	 * @param nullNichtNullAnzeigen
	 *            - true: Nachkommastellen nur soweit n&ouml;tig, false: immer alle Nachkommastellen (z.B. '0,50')
	 * @return
	 */
	public static String formatDouble(final double double1, final int nachkommastellen, final boolean nullNichtNullAnzeigen) {
		// A null separator keeps the system default symbols.
		return formatDouble(double1, nachkommastellen, nullNichtNullAnzeigen, null);
	}

	/**
	 * F&uuml;hrt eine Ausgabe mit anderem Trennzeichen aus.
	 * 
	 * @param double1
	 * @param nachkommastellen
	 * @param nullNichtNullAnzeigen
	 * @param trennzeichen
	 * @return
	 */
	public static String formatDouble(final double double1, final int nachkommastellen, final boolean nullNichtNullAnzeigen, final String trennzeichen) {
		// A null grouping separator keeps the default one, and grouping by three stays on.
		return formatDouble(double1, nachkommastellen, nullNichtNullAnzeigen, trennzeichen, null);
	}

	/**
	 * F&uuml;hrt eine Ausgabe mit anderem Trennzeichen und Tausendertrennzeichen aus.
	 * 
	 * @param double1
	 * @param nachkommastellen
	 * @param nullNichtNullAnzeigen
	 * @param trennzeichen
	 * @param groupingSeparator
	 * @return
	 */
	public static String formatDouble(final double double1, final int nachkommastellen, final boolean nullNichtNullAnzeigen, final String trennzeichen, final String groupingSeparator) {
		final DecimalFormat df = createDecimalFormat(nachkommastellen, nullNichtNullAnzeigen, trennzeichen, groupingSeparator);
		final String temp = df.format(double1);
		// DecimalFormat keeps the sign of values that round to zero, so -0.001 with two decimals
		// prints "-0". Such results lose their minus here.
		final String regex = "\\-0+(" + df.getDecimalFormatSymbols().getDecimalSeparator() + "0+)?"; // z.B. -0,00
		if (temp.matches(regex))
			return temp.substring(1);
		return temp;
	}

	/**
	 * description: String nach double parsen mit automatischer EingabeAnpassung, unabh&auml;ngig welcher Dezimal
	 * Trennzeichen zuerst verwendet wird.
	 **/
	public static double parseDouble(final String eingabe) throws ParseException {
		// null throws NullPointerException; an empty string gives 0.
		Objects.requireNonNull(eingabe);
		if (eingabe.equals(""))
			return 0;
		final int punkt = eingabe.indexOf('.');
		final int com = eingabe.indexOf(',');
		// Whichever of '.' and ',' comes last is the decimal separator, so "1.234,5" and "1,234.5"
		// both give 1234.5. A lone '.' is decimal, so "1.234" gives 1.234. With neither sign, ','
		// is assumed.
		if (punkt == -1)
			return parseDouble(eingabe, ",", ".");
		else if (com == -1)
			return parseDouble(eingabe, ".", ",");
		else if (punkt < com)
			return parseDouble(eingabe, ",", ".");
		else
			return parseDouble(eingabe, ".", ",");
	}

	/**
	 * parsed ein eingegebenen String in einen double-Wert
	 * 
	 * @param eingabe
	 *            eine AnpasionsEingabe
	 * @param decimalSeparator
	 * @param groupingSeparator
	 * @return double der String-Eingabe
	 * @throws ParseException
	 */
	public static double parseDouble(final String eingabe, final String decimalSeparator, final String groupingSeparator) throws ParseException {
		Objects.requireNonNull(eingabe);
		if (eingabe.equals(""))
			return 0;
		// Only the first character is used, so the decimal separator must not be empty.
		if (StringUtils.isEmpty(decimalSeparator))
			throw new IllegalArgumentException("Decimal separator for stringToDouble must not be empty.");
		final DecimalFormat df = createDecimalFormat(DEFAULT_SCALE, false,decimalSeparator, groupingSeparator);
		// Parsing reads from the start and ignores trailing text, so "12abc" gives 12.
		// ParseException comes only when no number starts the input.
		final Number nb = df.parse(eingabe);
		return nb.doubleValue();
	}

	/**
	 * Erzeugt ein DecimalFormat mit gegebenen Parametern.
	 * <p>
	 * 
	 * @param nachkommastellen
	 *            - maximale Anzahl der anzuzeigenden Nachkommastellen; bei negativen Werten 16
	 * @param zeroAllowedIfCommaIsUsed
	 *            - true: Nachkommastellen nur soweit n&ouml;tig ('#'), false: immer alle Nachkommastellen ('0')
	 * @param decimalSeparator
	 *            - das Ausgabeformat - wenn <code>null</code>, wird der Default des Systems verwendet
	 * @param groupingSeparator
	 *            - das Separator; bei leerem String wird ohne Gruppierung formatiert
	 * @return
	 */
	private static DecimalFormat createDecimalFormat(final int nachkommastellen, final boolean zeroAllowedIfCommaIsUsed, final String decimalSeparator, final String groupingSeparator) {
		// Zahlenformat setzen
		String format = "###,##0";
		// A negative count means 16; zero omits the fraction part.
		int nachkommastellenInt = nachkommastellen;
		if (nachkommastellenInt < 0)
			nachkommastellenInt = DEFAULT_SCALE;
		// '#' drops trailing zeros and '0' keeps them, so with two digits 0.5 prints as 0,5 or
		// 0,50.
		if (nachkommastellenInt > 0)
			format += "." + StringUtils.repeat(zeroAllowedIfCommaIsUsed ? "#" : "0", nachkommastellenInt);

		// "###,##0" groups by three and always prints one integer digit. Rounding is HALF_EVEN, so
		// 0.125 with two digits gives 0,12.
		final DecimalFormat df = new DecimalFormat(format);
		if (decimalSeparator != null || groupingSeparator != null) {
			// Starts from the default locale's symbols; only the first character of each separator
			// counts.
			final DecimalFormatSymbols sym = new DecimalFormatSymbols();
			if (decimalSeparator != null)
				sym.setDecimalSeparator(decimalSeparator.charAt(0));
			// An empty grouping separator turns grouping off and leaves the default symbol in
			// place.
			if (groupingSeparator != null)
				if (groupingSeparator.equals(""))
					df.setGroupingUsed(false);
				else
					sym.setGroupingSeparator(groupingSeparator.charAt(0));
			df.setDecimalFormatSymbols(sym);
		}
		return df;
	}

	public static boolean equalsDouble(final double d1, final double d2) {
		// Double.compare treats -0.0 and 0.0 as different and NaN as equal to NaN. This check
		// makes both zeros equal, while NaN stays equal to itself.
		if (d1 == 0 && d2 == 0.0)
			return true;
		return Double.compare(d1, d2) == 0;
	}

	public static boolean isZero(final double d1) {
		// True for both 0.0 and -0.0.
		return equalsDouble(d1, 0);
	}

	public static boolean equalsFloat(final float d1, final float d2) {
		// Same zero and NaN rules as for double.
		if (d1 == 0 && d2 == 0.0F)
			return true;
		return Float.compare(d1, d2) == 0;
	}

	public static boolean isZero(final float d1) {
		return equalsFloat(d1, 0);
	}

	public static boolean isCloseTo(final double value, final double reference, final double error) {
		// Strictly below error, so an error of 0 or a NaN never matches.
		return Math.abs(value - reference) < error;
	}

	public static boolean numbersEqual(final Object n1, final Object n2) {
		// Double.MIN_VALUE is the smallest positive double, so this is near-exact equality after
		// conversion: Integer 1 equals Double 1.0.
		return numbersEqual(n1, n2, Double.MIN_VALUE);
	}

	public static boolean numbersEqual(final Object n1, final Object n2, final double accuracy) {
		// Two nulls still give false.
		if (n1 == null || n2 == null)
			return false;
		if (!(n1 instanceof Number) || !(n2 instanceof Number))
			return false;
		// Compares as doubles, inclusive of accuracy. NaN never matches, and longs beyond 2^53 may
		// compare equal.
		return Math.abs(((Number) n1).doubleValue() - ((Number) n2).doubleValue()) <= accuracy;
	}

	public static int parseIntOrDefault(final String value, final int defaultValue) {
		// null and any text parseInt rejects, such as "", " 1" or "1.0", give the default.
		if (value == null)
			return defaultValue;
		try {
			return Integer.parseInt(value);
		} catch (final NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * German notation with as many decimals as needed; see {@link #formatDouble(double)}.
	 */
	public static String format(final double value) {
		return formatDouble(value);
	}

	public static String format(final double value, final int decimals, final boolean onlyNeededDecimals, final String decimalSeparator, final String groupingSeparator) {
		return formatDouble(value, decimals, onlyNeededDecimals, decimalSeparator, groupingSeparator);
	}

	/**
	 * Rounds half up to the given count of decimals.
	 */
	public static double round(final double value, final int scale) {
		return roundHalfUp(value, scale);
	}

	/**
	 * Rounds half up to the nearest multiple of base: 23 to 10 gives 20, 25 gives 30.
	 */
	public static double roundToMultiple(final double value, final int base) {
		return Math.round(value / base) * (double) base;
	}

	public static boolean isEqual(final double d1, final double d2) {
		return equalsDouble(d1, d2);
	}

	public static boolean isEqual(final double d1, final double d2, final double error) {
		return isCloseTo(d1, d2, error);
	}

	public static String pad(final int i, final int places) {
		return padLeft(i, places);
	}
}

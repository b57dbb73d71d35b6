package de.syrezo.banking;

import de.syrezo.common.strings.StringUtils;

import java.math.BigInteger;

/**
 * Utility class for IBANs.
 */
public class Iban {

	private static final String COUNTRY_CODE = "DE";

	/**
	 * Formats the value in groups of four characters separated by spaces.
	 */
	public static String format(String value) {

		if (value == null) {
			return "";
		}
		String clean = normalize(value);
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < clean.length(); i++) {
			// A space goes before every fourth character except the first, e.g.
			// "DE89370400440532013000" becomes "DE89 3704 0044 0532 0130 00".
			if ((i > 0) && ((i % 4) == 0)) {
				buf.append(" ");
			}
			buf.append(clean.charAt(i));
		}
		return buf.toString();
	}

	// maps the letters A to Z onto 10 to 35, anything else onto -1
	private static int letterValue(char c) {

		// 'A' gives 10 and 'Z' gives 35; any other character gives -1. Inside a number string, -1
		// makes the BigInteger parse fail.
		int value = (c - 'A') + 10;
		return ((value < 10) || (value > 35)) ? -1 : value;
	}

	private static String toDigits(String value) {

		StringBuilder buf = new StringBuilder();
		for (char c : value.toCharArray()) {
			if (Character.isDigit(c)) {
				buf.append(c);
			} else {
				buf.append(letterValue(c));
			}
		}
		return buf.toString();
	}

	public static String normalize(String value) {
		return value != null ? value.replaceAll("\\s+", "").toUpperCase() : "";
	}

	public static boolean isValidIban(String value) {

		// Values shorter than 15 characters are rejected before any arithmetic.
		if ((value == null) || (value.length() < 15)) {
			return false;
		}
		// uppercase and no whitespace
		if (!value.equals(normalize(value))) {
			return false;
		}
		String lead = value.substring(0, 4);
		// The first four characters move to the end, with the country letters turned into numbers.
		// For "DE89..." this gives rest + "13" + "14" + "89".
		String toCheck = toDigits(value.substring(4)) + letterValue(lead.charAt(0)) + letterValue(lead.charAt(1))
				+ lead.substring(2);
		try {
			// A remainder of 1 mod 97 marks a valid check number.
			return !toCheck.startsWith("-")
					&& new BigInteger(toCheck).mod(BigInteger.valueOf(97)).equals(BigInteger.ONE);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Checks if this is a valid German IBAN.
	 */
	public static boolean isGermanIban(String value) {

		// German IBANs are exactly 22 characters long.
		return isValidIban(value) && (value.length() == 22) && value.startsWith(COUNTRY_CODE);
	}

	/**
	 * Get account number from German IBAN. The account number is also known as
	 * Kontonummer.
	 */
	public static String getAccountNumber(String iban) {

		if (!isGermanIban(iban)) {
			return null;
		}
		// Characters 12 to 21 are the ten-digit account number, returned without leading zeros.
		return StringUtils.stripLeadingZeros(iban.substring(12));
	}

	/**
	 * Get bank code from German IBAN. The bank code is also known as Bankleitzahl.
	 */
	public static String getBankCode(String iban) {

		if (!isGermanIban(iban)) {
			return null;
		}
		// Characters 4 to 11 are the eight-digit bank code.
		return iban.substring(4, 12);
	}

}

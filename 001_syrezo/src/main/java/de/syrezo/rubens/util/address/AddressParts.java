package de.syrezo.rubens.util.address;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits an address line that holds both the street and the place, such as
 * "Musterweg 1, 12345 Musterstadt", into the street ("Musterweg 1") and the place with its
 * postcode ("12345 Musterstadt").
 */
public final class AddressParts {

	/** A German postcode: five digits standing alone. */
	private static final Pattern POSTCODE = Pattern.compile("\\b\\d{5}\\b");

	private AddressParts() {
	}

	/**
	 * The part before the place; the whole line when it holds no place.
	 */
	public static String street(String line) {
		int at = placeStart(line);
		return at < 0 ? line.trim() : trimSeparators(line.substring(0, at));
	}

	/**
	 * The place with its postcode; empty when the line holds no place.
	 */
	public static String city(String line) {
		int at = placeStart(line);
		return at < 0 ? "" : line.substring(at).trim();
	}

	/**
	 * The place starts at the last postcode after some street text, else after the last comma.
	 */
	private static int placeStart(String line) {
		int at = -1;
		Matcher m = POSTCODE.matcher(line);
		while (m.find()) {
			if (!line.substring(0, m.start()).trim().isEmpty()) {
				at = m.start();
			}
		}
		if (at < 0) {
			int comma = line.lastIndexOf(',');
			at = comma < 0 ? -1 : comma + 1;
		}
		return at;
	}

	private static String trimSeparators(String s) {
		String result = s.trim();
		while (result.endsWith(",")) {
			result = result.substring(0, result.length() - 1).trim();
		}
		return result;
	}
}

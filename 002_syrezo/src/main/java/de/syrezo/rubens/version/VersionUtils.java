package de.syrezo.rubens.version;

/**
 * Compares program versions. A version is turned into a comparable string first: its first four
 * dotted parts, each as a number padded to five digits (missing parts count as 0, a part's
 * trailing non-digits are dropped), so that plain string order is version order and 1.10 is
 * above 1.9.
 */
public final class VersionUtils {

	private static final int PARTS = 4;

	private VersionUtils() {
	}

	public static String toComparableString(String version) {
		String[] parts = version.trim().split("\\.");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < PARTS; i++) {
			String digits = i < parts.length ? leadingDigits(parts[i].trim()) : "";
			long value = digits.isEmpty() ? 0 : Long.parseLong(digits);
			if (i > 0) {
				sb.append('.');
			}
			sb.append(String.format("%05d", value));
		}
		return sb.toString();
	}

	/** The comparable string of the running program's version. */
	public static String toComparableString(VersionInfo info) {
		return toComparableString(info.getVersion());
	}

	/**
	 * Compares two comparable strings; negative, zero or positive as the first version is below,
	 * equal to or above the second.
	 */
	public static int compareVersions(String comparable1, String comparable2) {
		return Integer.signum(comparable1.compareTo(comparable2));
	}

	private static String leadingDigits(String part) {
		int end = 0;
		while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
			end++;
		}
		return part.substring(0, end);
	}
}

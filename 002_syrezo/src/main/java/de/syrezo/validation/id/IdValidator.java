package de.syrezo.validation.id;

import de.syrezo.common.strings.StringUtils;

/**
 * The Class IdValidator.
 */
public class IdValidator {

	/** The Constant ID_LENGTH. */
	public static final int ID_LENGTH = 10;

	/** The Constant ZERO_ID. */
	private static final String ZERO_ID = "0000000000";

	/** The Constant PREFIX_CODE. */
	private static final String PREFIX_CODE = "25";

	/**
	 * Instantiates a new id validator.
	 */
	private IdValidator() {
		// not desired
	}

	/**
	 * Checks if is valid id.
	 *
	 * @param id the id 
	 * @return true, if is valid id
	 */
	public static boolean isValidId(String id) {
		// The zero id and the special id are accepted before the checksum runs; the zero id would
		// otherwise fail the checksum >= 1 rule below.
		boolean ok = false;
		if (isZeroId(id) || isSpecialId(id)) {
			ok = true;
		} else if (id != null && id.length() == ID_LENGTH) {
			// Every character must be a digit before parseInt runs on the last two.
			for (int i = 0; i < id.length(); i++) {
				if (!Character.isDigit(id.charAt(i))) {
					return false;
				}
			}
			int checksum = 0;
			int mod = 1;
			// Weights run 2 to 9 over the first eight digits. For example, "12345678" gives 240,
			// 240 % 97 = 46, so "1234567846" is valid.
			for (int i = 0; i < 8; i++) {
				checksum += Character.getNumericValue(id.charAt(i)) * ++mod;
			}
			// A run of eight zeros in the first digits gives 0 and is rejected.
			if (checksum < 1) {
				return false;
			}
			// The check part is 00 to 99, but a remainder mod 97 never exceeds 96.
			int checkId = Integer.parseInt(id.substring(8));
			if (checkId == (checksum % 97)) {
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * Checks if is valid short code.
	 *
	 * @param shortCode the short code 
	 * @param allowBlank the allow blank 
	 * @return true, if is valid short code
	 */
	public static boolean isValidShortCode(String shortCode, boolean allowBlank) {
		// A null or empty code returns allowBlank unchanged.
		boolean ok = allowBlank;
		if (!StringUtils.isEmpty(shortCode)) {
			// Two digits, two letters or digits, then optionally two or three digits, which gives
			// a length of 4, 6 or 7.
			ok = shortCode.matches("\\d{2}[\\dA-Za-z]{2}(?:\\d{2,3})?");
		}
		// Prefixing ten zeros puts the code at index 10, so extractGroupOne yields its first two
		// characters; codes starting "25" must have exactly 7 characters.
		if (ok && shortCode != null && PREFIX_CODE.equals(extractGroupOne(ZERO_ID + shortCode))) {
			ok = (shortCode.length() == 7);
		}
		return ok;
	}

	/**
	 * Checks if is valid extended id.
	 *
	 * @param extendedId the extended id 
	 * @return true, if is valid extended id
	 */
	public static boolean isValidExtendedId(String extendedId) {
		boolean ok = false;
		// At least a 10-character id plus the 4-character minimum short code is needed; the tail
		// is checked as a short code.
		if (extendedId != null && extendedId.length() >= ID_LENGTH + 4) {//NOSONAR
			ok = isValidId(StringUtils.left(extendedId, ID_LENGTH))
					&& isValidShortCode(extendedId.substring(ID_LENGTH), false);
		}
		return ok;
	}

	/**
	 * Checks if is valid two char code.
	 *
	 * @param group the group 
	 * @return true, if is valid two char code
	 */
	public static boolean isValidTwoCharCode(String group) {
		return group != null && group.matches("[\\dA-Za-z]{2}");
	}

	/**
	 * Checks if is valid optional suffix.
	 *
	 * @param suffix the suffix 
	 * @return true, if is valid optional suffix
	 */
	public static boolean isValidOptionalSuffix(String suffix) {
		return suffix != null && suffix.matches("(?:\\d{2,3})?");
	}

	/**
	 * Checks if is valid region code. checks if a given String conforms to the pattern [A-Z][0-9]{6}
	 *
	 * @param regionCode the region code to check
	 * @return true, if is valid region code
	 */
	public static boolean isValidRegionCode(String regionCode) {
		if (regionCode == null || regionCode.length() != 7) {//NOSONAR
			return false;
		} else {
			char c = regionCode.charAt(0);
			if (c < 'A' || c > 'Z') {
				return false;
			} else {
				for (int i = 1; i < regionCode.length(); i++) {
					c = regionCode.charAt(i);
					if (!Character.isDigit(c)) {
						return false;
					}
				}
				return true;
			}
		}
	}

	/**
	 * Checks if is valid hex id.
	 *
	 * @param id the id whose hex key to validate
	 * @return true, if is valid hex id
	 */
	public static boolean isValidHexId(String id) {
		if (id == null || id.length() != ID_LENGTH) {
			return false;
		}
		// Only uppercase hex is accepted; the length check above prevents an empty match.
		return id.matches("[0-9A-F]*");
	}

	/**
	 * Checks if is valid number list.
	 *
	 * @param numberList the number list whose format is to be validated
	 * @return true, if is valid number list
	 */
	public static boolean isValidNumberList(String numberList) {
		if (StringUtils.isEmpty(numberList)) {
			return false;
		}
		// Inside the class, ",-/" is a range from ',' to '/', so '.' is accepted too; the input
		// must start with a digit.
		return numberList.matches("([0-9]+[,-/; ]*)+");
	}

	/**
	 * Utility method to check if the given ID is the zero id.
	 *
	 * @param id the id to check
	 * @return true, if is zero id
	 */
	public static boolean isZeroId(String id) {
		return ZERO_ID.equals(id);
	}

	/**
	 * Checks if is special id.
	 *
	 * @param id the id to check
	 * @return true, if is special id
	 */
	public static boolean isSpecialId(String id) {
		return "0020000000".equals(id);
	}

	/**
	 * Checks if is valid checksum14.
	 *
	 * @param checcksumString the checcksum string whose format is to be validated
	 * @return true, if is valid checksum14
	 */
	public static boolean isValidChecksum14(String checcksumString) {
		if (StringUtils.isEmpty(checcksumString)) {
			return false;
		}
		if (checcksumString.length() > 14) {
			return false;
		}
		if (!StringUtils.isDigits(checcksumString)) {
			return false;
		}
		// Shorter inputs count as having leading zeros. For example, "113" becomes
		// "00000000000113": 1 * 13 = 13 matches "13".
		checcksumString = StringUtils.padLeft(checcksumString, "0", 14);

		int checksum = 0;
		int mod = 2;
		for (int i = 0; i < ID_LENGTH + 2; i++) {
			checksum += Character.digit(checcksumString.charAt(i), 10) * mod++;///NOSONAR
		}
		int check = Integer.parseInt(checcksumString.substring(12, 14));
		return check == (checksum % 97);
	}

	/**
	 * Extract group one.
	 *
	 * @param extendedId the extended id 
	 * @return the string
	 */
	public static String extractGroupOne(String extendedId) {
		if (extendedId == null) {
			return "";
		}
		// Group one is characters 10 to 11; an 11-character input yields just one character.
		if (extendedId.length() >= ID_LENGTH + 1) {
			return extendedId.substring(ID_LENGTH, Math.min(ID_LENGTH + 2, extendedId.length()));
		}
		return "";
	}

	/**
	 * Extract group two.
	 *
	 * @param extendedId the extended id 
	 * @return the string
	 */
	public static String extractGroupTwo(String extendedId) {
		if (extendedId == null) {
			return "";
		}
		// Group two is characters 12 to 13; it can be a single character.
		if (extendedId.length() >= ID_LENGTH + 3) {
			return extendedId.substring(ID_LENGTH + 2, Math.min(ID_LENGTH + 4, extendedId.length()));
		}
		return "";
	}

	/**
	 * Extract remainder.
	 *
	 * @param extendedId the extended id 
	 * @return the string
	 */
	public static String extractRemainder(String extendedId) {
		if (extendedId == null) {
			return "";
		}
		// Exactly 14 characters gives an empty remainder.
		if (extendedId.length() >= ID_LENGTH + 4) {//NOSONAR
			return extendedId.substring(ID_LENGTH + 4);
		}
		return "";
	}

}

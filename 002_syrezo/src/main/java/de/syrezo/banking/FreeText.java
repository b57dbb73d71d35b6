package de.syrezo.banking;

import de.syrezo.common.strings.StringUtils;

/**
 * Utility class for validating free text transferred in banking transactions.
 */
public class FreeText {

	/**
	 * Returns all allowed characters in free text in banking transactions. All
	 * other characters must not be used.
	 */
	public static String getAllowedCharacters() {
		return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 /-?:().,'+";
	}

	/**
	 * Checks if the input is valid text for banking transactions.
	 */
	public static boolean isValidFreeText(String value) {

		// Empty input counts as valid text.
		if (StringUtils.isEmpty(value)) {
			return true;
		}
		// Up to 140 characters. The parentheses inside the class are literal characters, so the
		// set matches getAllowedCharacters.
		return (value.length() <= 140) && value.matches("[(A-Za-z0-9)/\\-\\?:\\(\\)\\.,'\\+ ]*");
	}

}

/*
 * Prefixes an apostrophe to text starting with =, +, - or @, but leaves blank text and number-like
 * text such as "-12,5" unchanged; "=SUM(A1)" becomes "'=SUM(A1)".
 */
package de.syrezo.common.strings;

import java.util.regex.Pattern;

/**
 * Prevent spreadsheet from evaluating text as formula
 * 
 */
public class SpreadsheetEscaper {
	
	// Utility class
	private SpreadsheetEscaper() {
	}

	private final static Pattern formulaPrefixPattern = Pattern.compile("^([=+@-])");
	/**
	 * A lone sign also matches, since the digit part may be empty.
	 */
	private final static Pattern numericPattern = Pattern.compile("^[+-]?(\\d|[.,:])*$");

	public static String escapeFormula(String text) {
		if (StringUtils.isBlank(text)) {
			return text;

		} else if (numericPattern.matcher(text).matches()) {
			return text;

		} else if (formulaPrefixPattern.matcher(text).find()) {
			return "'" + text;
			
		} else {
			return text;
		}
	}

}

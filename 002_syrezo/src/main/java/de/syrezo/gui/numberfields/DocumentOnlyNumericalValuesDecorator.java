/*
 * Wraps a document and accepts an insert only when the resulting text, after removing one
 * separator at each end, parses completely with the given NumberFormat. A DecimalFormat strips its
 * own grouping separator; any other format strips '.' and then ','. With ',' as grouping
 * separator, a text such as 1,234, with a trailing separator is therefore still accepted.
 */
package de.syrezo.gui.numberfields;

import de.syrezo.gui.DocumentDecorator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class DocumentOnlyNumericalValuesDecorator extends DocumentDecorator {
	private static final long serialVersionUID = 4205254447572954817L;
	private NumberFormat format;

	public DocumentOnlyNumericalValuesDecorator(final Document document, final NumberFormat format) {
		super(document);
		this.format = format;
	}

	@Override
	public void insertString(final int offset, final String str, final AttributeSet attrSet) throws BadLocationException {
		if (str == null) {
			return;
		}

		final String resultString = getCompleteNewString(offset, str);

		// corner case: a lone minus sign as the start of a negative number
		if (resultString.equals("-")) {
			document.insertString(offset, str, attrSet);
		}

		String resultStringWithoutWS;
		if (format instanceof DecimalFormat) {
			final char groupingSeparator = ((DecimalFormat)format).getDecimalFormatSymbols().getGroupingSeparator();
			resultStringWithoutWS = stripSurroundingChar(resultString, groupingSeparator);
		}
		else {
			final String strWithoutCommaLeadingTrailing = stripSurroundingChar(resultString, '.');
			resultStringWithoutWS = stripSurroundingChar(strWithoutCommaLeadingTrailing, ',');
		}

		// A text that is only a separator, such as a lone ',' with ',' as grouping separator, is
		// empty at this point and is dropped.
		if (resultStringWithoutWS.isEmpty()) { // nothing left to parse
			return;
		}

		final ParsePosition parsePosition = new ParsePosition(0);
		format.parse(resultStringWithoutWS, parsePosition);

		// Both checks are needed: parse stops early without an error on 12a (index 2 of 3), and
		// sets the error index when nothing parses.
		if ((parsePosition.getIndex() < resultStringWithoutWS.length()) || (parsePosition.getErrorIndex() >= 0)) {
			return;
		}

		document.insertString(offset, str, attrSet);
	}

	/**
	 * Removes at most one matching character from the start and one from the end, so ,,5 becomes
	 * ,5.
	 */
	private String stripSurroundingChar(final String resultString, final char groupingSeparator) {
		if (resultString.isEmpty()) {
			return resultString;
		}

		String resultStringWithoutWS = resultString;
		if (resultStringWithoutWS.charAt(0) == groupingSeparator) {
			resultStringWithoutWS = resultStringWithoutWS.substring(1, resultStringWithoutWS.length());
		}
		if (resultStringWithoutWS.isEmpty()) {
			return resultStringWithoutWS;
		}

		if (resultStringWithoutWS.charAt(resultStringWithoutWS.length() - 1) == groupingSeparator) {
			resultStringWithoutWS = resultStringWithoutWS.substring(0, resultStringWithoutWS.length() - 1);
		}
		return resultStringWithoutWS;
	}

}

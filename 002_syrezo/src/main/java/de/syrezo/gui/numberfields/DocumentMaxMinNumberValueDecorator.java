/*
 * Wraps a document and drops an insert when the resulting text parses to a number the validator
 * blocks; text that does not parse is inserted unchecked, so incomplete input can still be typed.
 */
package de.syrezo.gui.numberfields;

import de.syrezo.gui.DocumentDecorator;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class DocumentMaxMinNumberValueDecorator extends DocumentDecorator {
	private static final long serialVersionUID = -4323732708215898098L;
	private NumberFormat format;
	private MinMaxInputValidatorNumber maxMinValidator;

	public DocumentMaxMinNumberValueDecorator(final Document document, final NumberFormat format, final MinMaxInputValidatorNumber maxMinValidator) {
		super(document);
		this.format = format;
		this.maxMinValidator = maxMinValidator;
	}

	@Override
	public void insertString(final int offset, final String str, final AttributeSet attrSet) throws BadLocationException {
		if (str == null) {
			return;
		}

		final String resultString = getCompleteNewString(offset, str);

		Number parsedNumber;
		try {
			// NumberFormat.parse(String) reads a leading number, so 12abc is checked as 12.
			parsedNumber = format.parse(resultString);
		}
		catch (final ParseException e1) {
			parsedNumber = null;
		}
		if (parsedNumber == null) {
			document.insertString(offset, str, attrSet);
			return;
		}

		final double parsedDouble = parsedNumber.doubleValue();
		// Blocking is not clamping: with min 10 and max 100, 5 is let through, while 1000 is
		// dropped.
		if (maxMinValidator.blockInput(parsedDouble)) {
			return;
		}

		document.insertString(offset, str, attrSet);
	}
}

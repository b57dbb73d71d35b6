/*
 * Wraps a document and drops inserts that would leave more than maxDigits characters after the
 * last separator. A negative limit disables the check, and zero rejects any text containing the
 * separator. Accepted inserts go straight to the wrapped document.
 */
package de.syrezo.gui.numberfields;

import de.syrezo.gui.DocumentDecorator;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class DocumentMaxDigitsDecorator extends DocumentDecorator {
	private static final long serialVersionUID = -8387310661925649834L;
	private char separator;
	private int maxDigits;

	public DocumentMaxDigitsDecorator(final Document document, final char separator, final int maxDigits) {
		super(document);
		this.separator = separator;
		this.maxDigits = maxDigits;
	}

	@Override
	public void insertString(final int offset, final String str, final AttributeSet attrSet) throws BadLocationException {
		if (str == null) {
			return;
		}
		
		if (maxDigits < 0) { // negative value: do not check at all
			document.insertString(offset, str, attrSet);
			return;
		}
		
		final String resultString = getCompleteNewString(offset, str);

		final int lastSeparatorIndex = resultString.lastIndexOf(separator);
		if (lastSeparatorIndex >= 0) {
			// Counts characters after the separator: with '.' and a limit of 2, inserting 1 at the
			// end of 3.14 gives 3.141 with three, so the insert is dropped.
			if (maxDigits == 0 || (resultString.substring(lastSeparatorIndex + 1).length() > maxDigits)) {
				return;
			}
		}

		document.insertString(offset, str, attrSet);
	}

	public void setDigits(final int maxDigits) {
		this.maxDigits = maxDigits;
	}

}

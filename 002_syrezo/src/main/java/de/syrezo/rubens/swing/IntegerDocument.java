/*
 * Accepts an insert only if the whole resulting text still parses as an integer under the default
 * locale's number format and fits within the length limit; any other insert is dropped without an
 * error.
 */
package de.syrezo.rubens.swing;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Ganzzahl Document
 */
public class IntegerDocument extends PlainDocument {
    private final int maxLength;
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     *
     * @param length the length
     */
    public IntegerDocument(int length) {
        maxLength = length;
    }

    /**
    * @see PlainDocument#insertString(int off, String str, AttributeSet a)
     */
    @Override
    public void insertString(int off, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        // Builds the text as it would read after the insert: "12" with "3" at offset 1 gives
        // "132".
        String beforeStr = getText(0, off);
        String afterStr = getText(off, getLength() - off);
        String newStr = beforeStr + str + afterStr;

        NumberFormat formatter;
        formatter = NumberFormat.getNumberInstance();
        ParsePosition parsePos = new ParsePosition(0);
        formatter.setParseIntegerOnly(true);
        formatter.parse(newStr, parsePos);
        // Parsing stops at the first character it can't use, so "1a" stops at index 1 and is
        // refused.
        if ((parsePos.getIndex() == newStr.length()) && (newStr.length() <= maxLength)) {
            super.insertString(off, str, a);
        }
    }
}

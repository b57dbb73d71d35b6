package de.syrezo.rubens.swing;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document fuer Zahlen innerhalb eines Wertebereichs
 */
public class NumberRangeDocument extends PlainDocument {
    private final int maxFractionDigits;
    private final long maxValue;
    private final long minValue;
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     *
     * @param max the maximmum allowed value
     * @param min the minimum allowed value
     * @param fracDigits maximum fraction digits
     */
    public NumberRangeDocument(long max, long min, int fracDigits) {
        // Argument order is max before min.
        maxFractionDigits = fracDigits;
       maxValue = max;
       minValue = min;
    }

    public NumberRangeDocument(long max) {
        // Allows only whole numbers from 0 up to max.
        this(max, 0, 0);
    }

    /**
    * @see PlainDocument#insertString(int off, String str, AttributeSet a)
     */
    @Override
    public void insertString(int off, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        String beforeStr = getText(0, off);
        String afterStr = getText(off, getLength() - off);
        String newStr = beforeStr + str + afterStr;

        NumberFormat formatter;
        formatter = NumberFormat.getNumberInstance();
        ParsePosition parsePos = new ParsePosition(0);
        if (maxFractionDigits == 0) {
            // Integer-only parsing stops at the decimal separator, so the index check below then
            // refuses the text.
            formatter.setParseIntegerOnly(true);
        } else {
            formatter.setMaximumFractionDigits(maxFractionDigits);
        }
        Number val = formatter.parse(newStr, parsePos);
        int sepPos = newStr.indexOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
        // The insert is accepted only if the whole resulting text parses and its value lies
        // within minValue to maxValue, inclusive. With min 0 and max 100, typing 1 after "10"
        // gives 101 and is refused.
        if ((parsePos.getIndex() == newStr.length()) &&
            (sepPos < 0 || newStr.length() - sepPos - 1 <= maxFractionDigits) &&
            (val.doubleValue() >= minValue) &&
            (val.doubleValue() <= maxValue)) {
            super.insertString(off, str, a);
        }
    }
}

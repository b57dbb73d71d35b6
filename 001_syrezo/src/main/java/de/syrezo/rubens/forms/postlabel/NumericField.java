package de.syrezo.rubens.forms.postlabel;

import de.syrezo.common.numeric.NumberUtils;

/**
 * Numerical field inside a data matrix label.
 * 
 */
public class NumericField extends TextPart {

    /**
     * Creates new instance.
     * 
     * @param maxLength
     *            Maximum length of the field.
     */
    public NumericField(int maxLength) {
        super(maxLength);
    }

    /**
     * Sets the value of the field.
     * 
     * @param number
     *            The value to be set. Only numbers are appended.
     */
    public void setNumber(Number number) {
        // If number is null or zero
        if (number == null || NumberUtils.isEqual(number.doubleValue(), 0.0, 1e-323)) {
            setText("");
        } else {
            // String.valueOf keeps signs and decimal points, which setText then strips. For
            // example, -5 becomes "5" and 12.5 becomes "125".
            setText(String.valueOf(number));
        }
    }

    /**
     * Sets the value of the field.
     * 
     * @param text
     *            The text to be set. Only digits are appended.
     */
    @Override
    public void setText(String text) {
        if (text != null) {
            // Every non-digit is removed, so "12-34 5" becomes "12345". Too many digits clear the
            // field to null instead of truncating it.
            String digits = text.replaceAll("\\D", "");
            super.setText(digits.length() <= maxLength ? digits : null);
        } else {
            super.setText((String) null);
        }
    }

}

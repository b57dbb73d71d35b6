package de.syrezo.rubens.swing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Ein Document, das auf eine bestimmte Zeichenanzahl eingeschraenkt ist
 * und Eingaben optional in <b>GROSSBUCHSTABEN</b> umwandelt
 */
public class UpperCaseLimitDocument extends PlainDocument {
    private static final long serialVersionUID = 2880555571678709648L;
    private final int maxLength;
    private boolean upperCase = false;

    /**
     * Konstruktor
     * @param limit
     *            Anzahl der maximalen Zeichen,
     *            die auf diesem Feld stehen duerfen
     */
    public UpperCaseLimitDocument(int limit) {
        maxLength = limit;
    }

    /**
     * Konstruktor
     * @param limit Anzahl der maximalen Zeichen,
     *            die auf diesem Feld stehen duerfen
     * @param ucase 'True' wenn die Eingabe in Grossbuchstaben umgewandelt werden soll
     */
    public UpperCaseLimitDocument(int limit, boolean ucase) {
        maxLength = limit;
        upperCase = ucase;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        // An insert that would exceed the limit is dropped whole, not cut. With limit 5 and 3
        // characters present, a pasted "abc" is rejected. Upper-casing uses the default locale and
        // happens after the check.
        if ((getLength() + str.length()) <= maxLength) {
            if (upperCase) {
                str = str.toUpperCase();
            }
            super.insertString(offs, str, a);
        }
    }
}

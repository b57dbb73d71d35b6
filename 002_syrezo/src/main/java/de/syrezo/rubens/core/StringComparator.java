package de.syrezo.rubens.core;

import java.text.Collator;
import java.util.Comparator;

/**
 * Comparator for {@link String} with support for international collation and optional numeric comparison.
 */
public class StringComparator implements Comparator {
    private boolean caseSensitive;
    private boolean numeric;

    /**
     * Default constructor, case sensitive
     */
    public StringComparator() {
        // Numeric comparison stays off with this and the one-argument constructor.
        this(true);
    }

    /**
     * Constructor
     *
     * @param new_caseSensitive true for case sensitive comparison
     */
    public StringComparator(final boolean new_caseSensitive) {
        caseSensitive = new_caseSensitive;
    }

    /**
     * Constructor
     *
     * @param caseSensitive true for case sensitive comparison
     * @param numeric       true for numeric comparison
     */
    public StringComparator(final boolean caseSensitive, final boolean numeric) {
        this.caseSensitive = caseSensitive;
        this.numeric = numeric;
    }

    /**
     * Compares its two strings for their order.
     * Returns a negative integer, zero, or a positive integer as
     * the first string is less than, equal to, or greater than the second. Respects international character collation.
     * Null sorts before any string.
     *
     * @param string1 object to compare
     * @param string2 the object to compare to
     */
    public int compareStrings(final String string1, final String string2) {
        return compareValues(string1, string2, caseSensitive, numeric);
    }

    private static int compareValues(String string1, String string2, boolean caseSensitive, boolean numeric) {
        /* check null */
        if (string1 == null && string2 == null) return 0;
        // Null sorts before any string, and two nulls are equal.
        if (string1 == null) return -1;
        if (string2 == null) return +1;
        /* numeric comparison requested and apparently int values? */
        if (numeric) {
            // Numeric order applies only when both strings parse as int, giving "9" before "10".
            // If either fails, e.g. "9a", both are compared as text, where "10" sorts before "9".
            try {
                int value1 = Integer.parseInt(string1);
                int value2 = Integer.parseInt(string2);
                return (value1 < value2) ? -1 : ((value1 == value2) ? 0 : 1);
            } catch (NumberFormatException ignored) {
            }
        }
        /* do the string comparison */
        if (caseSensitive) {
            // Uses the collation rules of the default locale rather than char codes, fetched on
            // each call.
            return Collator.getInstance().compare(string1, string2);
        } else {
            // Case is ignored by lowercasing both strings before collation.
            return Collator.getInstance().compare(string1.toLowerCase(), string2.toLowerCase());
        }
    }

    /**
     * Case sensitive string comparison; if both strings are integers they are compared as numbers.
     *
     * @param string1 first string to compare
     * @param string2 second string to compare
     * @return negative, zero or positive number for the ordering of the two strings.
     * @see #compareStrings(String, String)
     */
    public static int compareNatural(String string1, String string2) {
        // Always case-sensitive and numeric, independent of any instance's settings.
        return compareValues(string1, string2, true, true);
    }

    /**
     * @see #compareStrings(String, String)
     */
    @Override
    public int compare(final Object object1, final Object object2) {
        // The raw Comparator casts both arguments, so anything other than String or null throws
        // ClassCastException.
        String string1 = (String) object1;
        String string2 = (String) object2;

        return compareStrings(string1, string2);
    }
}

package de.syrezo.rubens.base;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders values by their text as German readers expect, case ignored; null comes first.
 */
public class TextComparator implements Comparator<Object> {

    private final Collator collator = Collator.getInstance(Locale.GERMAN);

    public TextComparator() {
        collator.setStrength(Collator.SECONDARY);
    }

    @Override
    public int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return collator.compare(a.toString(), b.toString());
    }
}

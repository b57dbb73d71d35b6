package de.syrezo.rubens.swing;

/**
 * Ein Test, der ein Paar von Objekten verarbeiten kann
 * @param <T> Der Typ der Objekte
 *
 */
public interface PairTest<T> {
    /**
     * @param first Ein Objekt
     * @param second das zweite Objekt
     * @return das Ergebnis des Tests
     */
    boolean test(T first, T second);
}

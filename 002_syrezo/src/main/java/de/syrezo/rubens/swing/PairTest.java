package de.syrezo.rubens.swing;

/**
 * Ein Test, der ein Paar von Objekten verarbeiten kann
 * @param <T> Der Typ der Objekte
 *
 */
public interface PairTest<T> {
    /**
     * @param arg1 Ein Objekt
     * @param arg2 das zweite Objekt
     * @return das Ergebnis des Tests
     */
    boolean test(T arg1, T arg2);
}

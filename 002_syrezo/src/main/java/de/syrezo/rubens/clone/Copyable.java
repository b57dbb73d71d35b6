package de.syrezo.rubens.clone;

/**
 * Diese Schnittstelle ermöglicht die Konfiguration der Kopier-Routine des Klonens durch die Magic Cloner Framework.
 * 
 * @param <T>
 *            - Typvariable
 */
public interface Copyable<T> {

	/**
	 * Übernimmt die Daten des gegebenen Objekts.
	 * 
	 * @param source
	 *            Objekt, dessen Daten übernommen werden
	 */
	public void copyFrom(T source);

}

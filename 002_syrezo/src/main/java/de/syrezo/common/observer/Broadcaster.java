package de.syrezo.common.observer;

import java.util.Collection;

/**
 * notifyListeners() is the same as notifyListeners with an empty message; getListeners exposes the
 * registered listeners.
 */
public interface Broadcaster<T> {

	/**
	 * F&uuml;gt eine <code>Listener</code> hinzu
	 * 
	 * @param listener
	 */
	void addListener(Listener<T> listener);

	/**
	 * Entfernt einen <code>Listener</code> aus der Liste
	 * 
	 * @param listener
	 */
	void removeListener(Listener<T> listener);

	/**
	 * Meldet die Ausgef&uuml;hrte Methode an alle registrierten <code>Listener</code>.
	 * <p>
	 * Initiiert {@link #notifyListeners(String)} mit der Message "" (leere zeichenkette).
	 */
	void notifyListeners();

	/**
	 * Meldet die Ausgef&uuml;hrte Methode an alle registrierten <code>Listener</code>. Eine hinweisende Message wird
	 * mitgegeben.
	 * 
	 * @param message die Meldung
	 */
	void notifyListeners(final String message);

	/**
	 * F&uuml;r interne Nutzung.
	 * 
	 * @return
	 */
	public Collection<Listener<T>> getListeners();
}

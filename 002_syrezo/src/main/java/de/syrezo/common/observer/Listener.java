package de.syrezo.common.observer;

/**
 * Receives the message from notifyListeners, which is empty for the no-argument variant.
 */
public interface Listener<T> {

	/**
	 * Teilt mit, dass eine Methode ausgef&uuml;hrt wurde.
	 * 
	 * @param source
	 * @param message
	 */
	void onNotify(T source, final String message);
}

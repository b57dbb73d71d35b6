/*
 * Callback for clicks on a message list: one click selects a message, a double click activates it.
 */
package de.syrezo.rubens.validation;

public interface MessageListener {
	public void onMessageSelected(Message message);
	public void onMessageActivated(Message message);
}

package de.syrezo.am.listener;

import de.syrezo.rubens.validation.MessageCollector;

/**
 * Listener that is notified with a message collector.
 */
public interface Listener {
	
	/**
	 * Called with the collector of the messages produced for the event.
	 */
	void onEvent(MessageCollector messageCollector);
	
}

package de.syrezo.am.listener;

import de.syrezo.rubens.validation.MessageCollector;

/**
 * Doesn't do anything. Used as a placeholder for a listener.
 */
public class NoOpListener implements Listener {

	/**
	 * Does nothing, so callers can pass it instead of null and skip null checks.
	 */
	@Override
	public void onEvent(MessageCollector messageCollector) {
		// noop
	}

}

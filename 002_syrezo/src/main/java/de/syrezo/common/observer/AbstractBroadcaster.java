/*
 * Keeps an ordered list of listeners and sends each notification to all of them in turn, while
 * subclasses decide how one listener is called by implementing notifyListener; the message-less
 * call sends an empty string.
 */
package de.syrezo.common.observer;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractBroadcaster<T> implements Broadcaster<T> {

	/**
	 * Insertion order is notification order; duplicates are kept, so a listener added twice is
	 * notified twice.
	 */
	protected final List<Listener<T>> listeners = new LinkedList<Listener<T>>();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void addListener(final Listener<T> listener) {
		listeners.add(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void removeListener(final Listener<T> listener) {
		// Removes only the first matching entry.
		listeners.remove(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void notifyListeners() {
		notifyListeners("");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void notifyListeners(final String message) {
		// Listeners must not be added or removed from inside notifyListener while this loop runs,
		// since the list's iterator would then fail.
		for (final Listener<T> listener : listeners)
			notifyListener(listener, message);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Collection<Listener<T>> getListeners() {
		// Returns the live list itself, so caller changes affect later notifications.
		return listeners;
	}

	/**
	 * zu &uuml;berschreibende Methode f&uuml;r das Aufrufen des Listeners
	 * 
	 * @param listener
	 * @param message
	 */
	protected abstract void notifyListener(Listener<T> listener, String message);
}

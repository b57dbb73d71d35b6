package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes in the order and returns the relevant change descriptions.<br>
 * This base class does not describe anything.
 */
public class ChangeDescriber {
	/**
	 * Describes a change represented by given PropertyChangeEvent.<br>
	 * The passed order is evaluated for the given event.
	 */
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		// Both entry points return an empty set, never null. Subclasses override one or both.
		return Collections.emptySet();
	}

	/**
	 * Describes a change represented by given object, e.g. a PropertyChangeEvent.
	 */
	public Set<AmOrderChange> describe(Object e) {
		// Handles events that are not PropertyChangeEvents, or that arrive without an order.
		return Collections.emptySet();
	}
}

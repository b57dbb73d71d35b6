package de.syrezo.rubens.observable;

import de.syrezo.rubens.binding.EventBus;

import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Provides functionality for beans to fire events.
 */
public abstract class ObservableBean implements ChangeSource {

	/**
	 * Holds the property names one listener subscribed to; listenAll is set when it registered
	 * without a name, and both can be set at the same time.
	 */
	private class ListenerKeySet extends HashSet<String> {

		private static final long serialVersionUID = 1L;

		/**
		 * When true, every property name matches, whatever the named set holds.
		 */
		private boolean listenAll;
	}

	/**
	 * One entry per listener, so registering the same listener again widens its key set instead of
	 * notifying it twice.
	 */
	private Map<PropertyChangeListener, ListenerKeySet> propertyListeners = new HashMap<PropertyChangeListener, ListenerKeySet>();
	private Map<VetoableChangeListener, ListenerKeySet> vetoListeners = new HashMap<VetoableChangeListener, ListenerKeySet>();
	/**
	 * Never null, because setEventBus(null) falls back to the default bus.
	 */
	private EventBus eventBus = EventBus.getDefault();

	/**
	 * Fires the property change event.
	 *
	 * @param propertyName
	 *            the name of the property.
	 * @param oldValue
	 *            the old value.
	 * @param newValue
	 *            the new value.
	 */
	protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		firePropertyChange(propertyName, oldValue, newValue, false);
	}

	/**
	 * Fires the indexed property change event.
	 *
	 * @param propertyName
	 *            the name of the property.
	 * @param oldValue
	 *            the old value.
	 * @param newValue
	 *            the new value.
	 * @param index
	 *            the index of the affected property.
	 */
	protected void fireIndexedPropertyChange(final String propertyName, final Object oldValue, final Object newValue, final int index) {
		fireIndexedPropertyChange(propertyName, oldValue, newValue, index, false);
	}

	/**
	 * Fires the property change event.
	 *
	 * @param propertyName
	 *            the name of the property.
	 * @param oldValue
	 *            the old value.
	 * @param newValue
	 *            the new value.
	 * @param forceEvent
	 *            flag to force the event.
	 */
	protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue, final boolean forceEvent) {
		// Equal values, or two nulls, suppress the event unless forceEvent is set. For example,
		// ("x", "a", "a") fires nothing, while the same call with forceEvent true fires.
		if (oldValue == null && newValue == null || oldValue != null && oldValue.equals(newValue)) {
			if (!forceEvent) {
				return;
			}
		}
		// The event is created with this bean as its source.
		notifyPropertyListeners(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
	}

	/**
	 * Fires the indexed property change event.
	 *
	 * @param propertyName
	 *            the name of the property.
	 * @param oldValue
	 *            the old value.
	 * @param newValue
	 *            the new value.
	 * @param index
	 *            the index of the affected property.
	 * @param forceEvent
	 *            flag to force the event.
	 */
	protected void fireIndexedPropertyChange(final String propertyName, final Object oldValue, final Object newValue, final int index, final boolean forceEvent) {
		if (oldValue == null && newValue == null || oldValue != null && oldValue.equals(newValue)) {
			if (!forceEvent) {
				return;
			}
		}
		notifyPropertyListeners(new IndexedPropertyChangeEvent(this, propertyName, oldValue, newValue, index));
	}

	/**
	 * Relays a specified change to this bean.
	 *
	 * @param evt
	 *            the original event.
	 */
	protected void relayChange(final PropertyChangeEvent evt) {
		PropertyChangeEvent newEvt;
		if (evt instanceof IndexedPropertyChangeEvent) {
			newEvt = new IndexedPropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue(), ((IndexedPropertyChangeEvent) evt).getIndex());
		} else {
			newEvt = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
		}
		// An existing propagation id is kept, so a chain relayed through several beans stays
		// traceable. If there is none, the source of the first event becomes the id.
		if (evt.getPropagationId() != null) {
			newEvt.setPropagationId(evt.getPropagationId());
		} else {
			newEvt.setPropagationId(evt.getSource());
		}
		notifyPropertyListeners(newEvt);
	}

	/**
	 * Fires the vetoable change event.
	 *
	 * @param propertyName
	 *            the name of the property.
	 * @param oldValue
	 *            the old value.
	 * @param newValue
	 *            the new value.
	 * @throws PropertyVetoException
	 *             if a listener vetoes this change.
	 */
	protected void fireVetoableChange(final String propertyName, final Object oldValue, final Object newValue) throws PropertyVetoException {
		// Unlike property events, this has no force flag, so unchanged values never reach veto
		// listeners.
		if (oldValue == null && newValue == null || oldValue != null && oldValue.equals(newValue)) {
			return;
		}
		notifyVetoableListeners(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
	}

	/**
	 * Relays a specified change to this bean.
	 *
	 * @param evt
	 *            the original event.
	 * @throws PropertyVetoException
	 *             if a listener vetoes this change.
	 */
	protected void relayVetoableChange(final PropertyChangeEvent evt) throws PropertyVetoException {
		PropertyChangeEvent newEvt = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
		if (evt.getPropagationId() != null) {
			newEvt.setPropagationId(evt.getPropagationId());
		} else {
			newEvt.setPropagationId(evt.getSource());
		}
		notifyVetoableListeners(newEvt);
	}

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		// A null name subscribes the listener to all properties.
		addPropertyChangeListener(null, listener);
	}

	@Override
	public void addPropertyChangeListener(final String name, final PropertyChangeListener listener) {
		if (listener == null) {
			return;
		}
		ListenerKeySet propertyNames = propertyListeners.get(listener);
		if (propertyNames == null) {
			propertyNames = new ListenerKeySet();
			propertyListeners.put(listener, propertyNames);
		}
		if (name != null) {
			propertyNames.add(name);
		} else {
			propertyNames.listenAll = true;
		}
	}

	@Override
	public void addVetoableChangeListener(final VetoableChangeListener listener) {
		addVetoableChangeListener(null, listener);
	}

	@Override
	public void addVetoableChangeListener(final String name, final VetoableChangeListener listener) {
		if (listener == null) {
			return;
		}
		ListenerKeySet propertyNames = vetoListeners.get(listener);
		if (propertyNames == null) {
			propertyNames = new ListenerKeySet();
			vetoListeners.put(listener, propertyNames);
		}
		if (name != null) {
			propertyNames.add(name);
		} else {
			propertyNames.listenAll = true;
		}
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		removePropertyChangeListener(null, listener);
	}

	@Override
	public void removePropertyChangeListener(final String name, final PropertyChangeListener listener) {
		if (listener == null) {
			return;
		}
		// A null name clears only the listen-all flag. A listener added both with "a" and without
		// a name still receives "a" after a remove without a name.
		ListenerKeySet propertyNames = propertyListeners.get(listener);
		if (propertyNames != null) {
			if (name != null) {
				propertyNames.remove(name);
			} else {
				propertyNames.listenAll = false;
			}
			// The entry is dropped once neither the flag nor any name is left.
			if (!propertyNames.listenAll && propertyNames.isEmpty()) {
				propertyListeners.remove(listener);
			}
		}
	}

	@Override
	public void removeVetoableChangeListener(final VetoableChangeListener listener) {
		removeVetoableChangeListener(null, listener);
	}

	@Override
	public void removeVetoableChangeListener(final String name, final VetoableChangeListener listener) {
		if (listener == null) {
			return;
		}
		ListenerKeySet propertyNames = vetoListeners.get(listener);
		if (propertyNames != null) {
			if (name != null) {
				propertyNames.remove(name);
			} else {
				propertyNames.listenAll = false;
			}
			if (!propertyNames.listenAll && propertyNames.isEmpty()) {
				vetoListeners.remove(listener);
			}
		}
	}

	private void notifyPropertyListeners(final PropertyChangeEvent evt) {
		// Iterates over a snapshot of the keys, so a listener may add or remove listeners while
		// being notified. A listener removed mid-loop yields null below and is skipped.
		PropertyChangeListener[] arr = new PropertyChangeListener[propertyListeners.size()];
		for (PropertyChangeListener listener : propertyListeners.keySet().toArray(arr)) {
			ListenerKeySet propertyNames = propertyListeners.get(listener);
			if (propertyNames != null && (propertyNames.listenAll || propertyNames.contains(evt.getPropertyName()))) {
				listener.propertyChange(evt);
			}
		}
		// The event is posted to the bus after the listeners run, even when no listener matched.
		publish(evt);
	}

	private void notifyVetoableListeners(final PropertyChangeEvent evt) throws PropertyVetoException {
		VetoableChangeListener[] arr = new VetoableChangeListener[vetoListeners.size()];
		// Listener order follows the HashMap and is unspecified.
		for (VetoableChangeListener listener : vetoListeners.keySet().toArray(arr)) {
			ListenerKeySet propertyNames = vetoListeners.get(listener);
			if (propertyNames != null && (propertyNames.listenAll || propertyNames.contains(evt.getPropertyName()))) {
				// A PropertyVetoException ends the loop, so later listeners are not asked. The
				// exception passes to the caller, and vetoable events are never posted to the bus.
				listener.vetoableChange(evt);
			}
		}
	}

	/**
	 * Publishes a message on the event bus.
	 *
	 * @param message
	 *            the message to publish.
	 */
	protected void publish(final Object message) {
		eventBus.post(message);
	}

	@Override
	public void setEventBus(final EventBus eventBus) {
		// Passing null restores the default bus.
		if (eventBus == null) {
			this.eventBus = EventBus.getDefault();
		} else {
			this.eventBus = eventBus;
		}
	}

	/**
	 * Returns the used event bus.
	 *
	 * @return the used event bus.
	 */
	public EventBus getEventBus() {
		return eventBus;
	}
}

package de.syrezo.rubens.binding;

import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * {@link VetoableModel} implementation with support for {@link EventBus}.
 * Note that events that are send using the event bus won't be throttled or anything like that this has to be done by the user.
 *
 */
public abstract class ObservableBean implements VetoableModel {
	
	/**
	 * Names a listener is registered for, plus matchesAll, which a registration with a null name
	 * sets. A listener stays registered while either is present.
	 */
	private class PropertyNameSet extends HashSet<String> {

		private static final long serialVersionUID = 1L;
		
		private boolean matchesAll;
		
	}
	
	/**
	 * One entry per listener, so registering the same listener twice for one name still delivers
	 * each event to it once.
	 */
	private Map<PropertyChangeListener, PropertyNameSet> propertyListeners = new HashMap<PropertyChangeListener, PropertyNameSet>();
	private Map<VetoableChangeListener, PropertyNameSet> vetoableListeners = new HashMap<VetoableChangeListener, PropertyNameSet>();
	
	/**
	 * Never null; setEventBus maps null to the disabled bus, so publishEvent needs no null check.
	 */
	private EventBus eventBus = EventBus.getDisabled(); 
	
	/**
	 * notify property change listeners. The eventbus is not notified if the values are equal!
	 * 
	 * @param propertyName propertyName the name of the property that changed
	 * @param oldValue the old value
	 * @param newValue the new value
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		firePropertyChange(propertyName, oldValue, newValue, false);
	}
	
	/**
	 * notify property change listeners. The eventbus is not notified if the values are equal!
	 * 
	 * @param propertyName the name of the property that changed
	 * @param oldValue the old value
	 * @param newValue the new value
	 * @param index the index  of the changed property
	 * @see IndexedPropertyChangeEvent
	 */
	protected void fireIndexedPropertyChange(String propertyName, Object oldValue, Object newValue, int index) {
		fireIndexedPropertyChange(propertyName, oldValue, newValue, index, false);
	}
	
	/**
	 * notify property change listeners. The eventbus is notified if (@code force}=={@code true}
	 * 
	 * @param propertyName propertyName the name of the property that changed
	 * @param oldValue the old value
	 * @param newValue the new value
	 * @param force enforce the eventbus notification
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue, boolean force) {
		// Values count as equal when both are null or oldValue.equals(newValue). Null to non-null
		// and non-null to null both fire. With force, the listeners are also notified, not only
		// the event bus.
		if ((oldValue == null && newValue == null) || (oldValue != null && oldValue.equals(newValue))) {
			if(!force) {return;}
        }
		
		PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		dispatchPropertyChange(event);
	}
	
	/**
	 * notify property change listeners. The eventbus is notified if (@code force}=={@code true} 
	 * 
	 * @param propertyName propertyName the name of the property that changed
	 * @param oldValue the old value
	 * @param newValue the new value
	 * @param index the index  of the changed property
	 * @param force enforce the eventbus notification
	 * @see IndexedPropertyChangeEvent
	 */
	protected void fireIndexedPropertyChange(String propertyName, Object oldValue, Object newValue, int index, boolean force) {
		// Same equality rule as firePropertyChange; force also reaches the listeners here.
		if ((oldValue == null && newValue == null) || (oldValue != null && oldValue.equals(newValue))) {
			if(!force) { return; }
        }
		PropertyChangeEvent event = new IndexedPropertyChangeEvent(this, propertyName, oldValue, newValue, index);
		dispatchPropertyChange(event);
	}
	
	/**
	 * notify the property change listeners about a {@link PropertyChangeEvent}. This is usually used in
	 * complex objects that observe themselves changing.
	 * 
	 * @param evt the original PropertyChangeEvent
	 */
	protected void refirePropertyChange(PropertyChangeEvent evt) {
		// No equality check: a refired event is always dispatched, with this bean as source.
		PropertyChangeEvent event;
		if(evt instanceof IndexedPropertyChangeEvent) {
			event = new IndexedPropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue(), ((IndexedPropertyChangeEvent)evt).getIndex());
		}else {
			event = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
		}
		// The propagation id carries the first origin along a chain of refires. It is the first id
		// set or, failing that, the source of the incoming event.
		if(evt.getPropagationId() != null) {
			event.setPropagationId(evt.getPropagationId());
		}else {
			event.setPropagationId(evt.getSource());
		}
		dispatchPropertyChange(event);
	}
	
	/**
	 * notify property vetoable change listeners.
	 * 
	 * @param propertyName the name of the property that changed
	 * @param oldValue the old value
	 * @param newValue the new value
	 * @throws PropertyVetoException if any listener vetoes the change
	 */
	protected void fireVetoableChange(String propertyName, Object oldValue, Object newValue) throws PropertyVetoException {
		// Equal values return without asking any listener, so no veto can be raised for a no-op.
		// There is no force variant.
		if ((oldValue == null && newValue == null) || (oldValue != null && oldValue.equals(newValue))) {
            return;
        }
		PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		dispatchVetoableChange(event);
	} 
	
	/**
	 * notify property vetoable change listeners about a {@link PropertyChangeEvent}.
	 * 
	 * @param evt the original PropertyChangeEvent
	 * @throws PropertyVetoException if any listener vetoes the change
	 */
	protected void refireVetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
		PropertyChangeEvent event;
		// Always builds a plain PropertyChangeEvent, so the index of an indexed event is not
		// passed on.
		event = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
		if(evt.getPropagationId() != null) {
			event.setPropagationId(evt.getPropagationId());
		}else {
			event.setPropagationId(evt.getSource());
		}
		dispatchVetoableChange(event);
	}
	
	/* (non-Javadoc)
	 * @see de.syrezo.rubens.binding.PropertyModel#addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	/**
	 * Add a {@link PropertyChangeListener} for all properties.
     *
	 * @param listener  the PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// A null name registers for all properties.
		addPropertyChangeListener(null, listener);
	}
	/* (non-Javadoc)
	 * @see de.syrezo.rubens.binding.PropertyModel#addPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
	 */
	/**
	 * Add a {@link PropertyChangeListener} for a specific property.
     *
     * @param propertyName  The name of the property to listen on.
     * @param listener  the PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		// Null listeners are ignored silently.
		if(listener == null) { return; }
		PropertyNameSet propertyNames = propertyListeners.get(listener);
		if(propertyNames == null) {
			propertyNames = new PropertyNameSet();
			propertyListeners.put(listener, propertyNames);
		}
		// Adding for all properties keeps the named entries, so they still apply after a later
		// all-properties removal.
		if(propertyName != null) {
			propertyNames.add(propertyName);
		}else {
			propertyNames.matchesAll = true;
		}
	}
	/* (non-Javadoc)
	 * @see de.syrezo.rubens.binding.VetoableModel#addVetoableChangeListener(java.beans.VetoableChangeListener)
	 */
	/**
	 * Add a {@link VetoableChangeListener} for all properties.
     *
	 * @param listener  the VetoableChangeListener to be added
	 */
	public void addVetoableChangeListener(VetoableChangeListener listener) {
		addVetoableChangeListener(null, listener);
	}

	/* (non-Javadoc)
	 * @see de.syrezo.rubens.binding.VetoableModel#addVetoableChangeListener(java.lang.String, java.beans.VetoableChangeListener)
	 */
	/**
	 * Add a {@link VetoableChangeListener} for a specific property.
     *
     * @param propertyName  The name of the property to listen on.
     * @param listener  the VetoableChangeListener to be added 
	 */
	public void addVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
		if(listener == null) { return; }
		PropertyNameSet propertyNames = vetoableListeners.get(listener);
		if(propertyNames == null) {
			propertyNames = new PropertyNameSet();
			vetoableListeners.put(listener, propertyNames);
		}
		if(propertyName != null) {
			propertyNames.add(propertyName);
		}else {
			propertyNames.matchesAll = true;
		}
	}

	/* (non-Javadoc)
	 * @see de.syrezo.rubens.binding.PropertyModel#removePropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	/**
	 * Remove a {@link PropertyChangeListener} for all propertys.
     *
	 * @param listener  the PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		removePropertyChangeListener(null, listener);
	}
	
	/* (non-Javadoc)
	 * @see de.syrezo.rubens.binding.PropertyModel#removePropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
	 */
	/**
	 * Remove a {@link PropertyChangeListener} for a specific property.
     *
     * @param propertyName  The name of the property to listen on.
     * @param listener  the PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		// A null name clears only matchesAll. Example: add(l), add("a", l), remove(l) still
		// delivers changes of "a" to l.
		if(listener == null) { return; }
		PropertyNameSet propertyNames = propertyListeners.get(listener);
		if(propertyNames != null) {
			if(propertyName != null) {
				propertyNames.remove(propertyName);
			}else {
				propertyNames.matchesAll = false;
			}
			// The entry is dropped only when neither matchesAll nor any name is left.
			if(!propertyNames.matchesAll && propertyNames.isEmpty()) {
				propertyListeners.remove(listener);
			}
		}
	}
	/* (non-Javadoc)
	 * @see de.syrezo.rubens.binding.VetoableModel#removeVetoableChangeListener(java.beans.VetoableChangeListener)
	 */
	/**
	 * Remove a {@link VetoableChangeListener} for all propertys.
     *
	 * @param listener  the VetoableChangeListener to be removed
	 */
	public void removeVetoableChangeListener(VetoableChangeListener listener) {
		removeVetoableChangeListener(null, listener);
	}

	/* (non-Javadoc)
	 * @see de.syrezo.rubens.binding.VetoableModel#removeVetoableChangeListener(java.lang.String, java.beans.VetoableChangeListener)
	 */
	/**
	 * Remove a {@link VetoableChangeListener} for a specific property.
     *
     * @param propertyName  The name of the property to listen on.
     * @param listener  the VetoableChangeListener to be removed
	 */
	public void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
		if(listener == null) { return; }
		PropertyNameSet propertyNames = vetoableListeners.get(listener);
		if(propertyNames != null) {
			if(propertyName != null) {
				propertyNames.remove(propertyName);
			}else {
				propertyNames.matchesAll = false;
			}
			// Same removal rule as for property change listeners.
			if(!propertyNames.matchesAll && propertyNames.isEmpty()) {
				vetoableListeners.remove(listener);
			}
		}
	}
	
	/**
	 * Dispatches the {@link PropertyChangeEvent} to all listeners.
	 * If a listener is registered for a specific property only changes in this property will be notified to that listener. 
	 * 
	 * @param pce the {@link PropertyChangeEvent}
	 */
	private void dispatchPropertyChange(PropertyChangeEvent pce) {
		// Iterates over a snapshot, so listeners may add or remove listeners during dispatch. The
		// null check skips listeners removed earlier in the same dispatch.
		PropertyChangeListener[] listenerArray = new PropertyChangeListener[propertyListeners.size()];
		for(PropertyChangeListener l : propertyListeners.keySet().toArray(listenerArray)) {
			PropertyNameSet properties = propertyListeners.get(l);
			if(properties != null && (properties.matchesAll || properties.contains(pce.getPropertyName()))) {
				l.propertyChange(pce);
			}
		}
		// The bus gets the event after all listeners, even when none matched. Vetoable changes are
		// never published.
		publishEvent(pce);
	}
	
	/**
	 * Dispatches the {@link PropertyChangeEvent} to all listeners.
	 * If a listener is registered for a specific property only changes in this property will be notified to that listener. 
	 * 
	 * @param pce the {@link PropertyChangeEvent}
	 * @throws PropertyVetoException if any listener vetoes the change
	 */
	private void dispatchVetoableChange(PropertyChangeEvent pce) throws PropertyVetoException {
		// Snapshot as above. The first veto stops the loop, so later listeners are not asked.
		VetoableChangeListener[] listenerArray = new VetoableChangeListener[vetoableListeners.size()];
		for(VetoableChangeListener l : vetoableListeners.keySet().toArray(listenerArray)) {
			PropertyNameSet properties = vetoableListeners.get(l);
			if(properties != null && (properties.matchesAll || properties.contains(pce.getPropertyName()))) {
				l.vetoableChange(pce);
			}
		}
	}
	
	/**
	 * Publish an event in the eventbus.
	 *  
	 * @param event the event to publish
	 */
	protected void publishEvent(Object event) {
		eventBus.publish(event);
	}

	/* (non-Javadoc)
	 * @see de.syrezo.rubens.binding.PropertyModel#setEventBus(de.syrezo.rubens.binding.EventBus)
	 */
	@Override
	public void setEventBus(EventBus eventBus) {
		// Null switches publishing off instead of storing null.
		if(eventBus == null) {
			this.eventBus = EventBus.getDisabled();
		}else {
			this.eventBus = eventBus;
		}
	}

	/**
	 * Returns the currently applied EventBus instance.
	 * 
	 * @return the current {@link EventBus}
	 */
	public EventBus getEventBus() {
		return eventBus;
	}
	
}

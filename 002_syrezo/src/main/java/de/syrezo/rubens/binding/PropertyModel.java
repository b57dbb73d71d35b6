package de.syrezo.rubens.binding;

import java.beans.PropertyChangeListener;

/**
 * A model whose properties can be watched one by one and whose changes are published on an
 * {@link EventBus}, e.g. an {@link ObservableBean}.
 */
public interface PropertyModel {

	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

	/**
	 * Sets the bus the model publishes its changes on.
	 */
	void setEventBus(EventBus eventBus);
}

package de.syrezo.rubens.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This is the complete model-side of the binding.
 *
 */
class PropertyWatcher implements PropertyChangeListener {

	private PropertyModel model;
	private String propertyName;
	private Binding handle;
	
	/**
	 * @param model the observed {@link PropertyModel}
	 * @param propertyName the name of the observed property
	 * @param handle the {@link Binding} that should be notified about changes
	 */
	protected PropertyWatcher(PropertyModel model, String propertyName, Binding handle) {
		super();
		this.model = model;
		this.propertyName = propertyName;
		this.handle = handle;
		// Listens to the given property only. With ObservableBean a null name would register for
		// every property.
		model.addPropertyChangeListener(propertyName, this);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// The event's values are ignored; the target reads the value from the model by name.
		handle.modelChanged();
	}
	
	protected void unwatch() {
		// Must use the same name as at registration, or the listener stays on the model.
		model.removePropertyChangeListener(propertyName, this);
	}

	/**
	 * @return the model
	 */
	protected PropertyModel getModel() {
		return model;
	}

	/**
	 * @return the propertyName
	 */
	protected String getPropertyName() {
		return propertyName;
	}
	
}

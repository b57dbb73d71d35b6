package de.syrezo.rubens.binding;

import de.syrezo.rubens.ui.swing.ValueComponent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * one-way binding of a {@link ValueComponent} object.
 *
 */
class PropertyBinding extends AbstractBinding implements PropertyChangeListener {

	
	/**
	 * standard constructor
	 * 
	 * @param rubens2 the {@link ValueComponent} that should be observed
	 * @param handle the {@link Binding} that should be notified about changes
	 */
	protected PropertyBinding(ValueComponent rubens2, Binding handle) {
		super(rubens2, handle);
		// Only "value" changes are watched; unbind removes exactly this registration.
		rubens2.addPropertyChangeListener("value", this);
	}

	@Override
	protected void unbind() {
		((ValueComponent)getComponent()).removePropertyChangeListener("value", this);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// The new value is passed for form only; the target reads the component itself.
		fireChange(evt.getNewValue());
	}

}

/*
 * Declares how listeners register with a PropertyModel bean: plain and vetoable property change
 * listeners, each added or removed either for every property or for one named property.
 */
package de.syrezo.rubens.observable;

import de.syrezo.rubens.binding.PropertyModel;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;

/**
 * A bean that tells listeners of changes of its properties and publishes them on an
 * {@link de.syrezo.rubens.binding.EventBus}.
 */
public interface ChangeSource extends PropertyModel {

	void addPropertyChangeListener(PropertyChangeListener listener);

	void addPropertyChangeListener(String name, PropertyChangeListener listener);

	/**
	 * By the java.beans convention a vetoable listener may reject a change by throwing
	 * PropertyVetoException.
	 */
	void addVetoableChangeListener(VetoableChangeListener listener);

	void addVetoableChangeListener(String name, VetoableChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(String name, PropertyChangeListener listener);

	void removeVetoableChangeListener(VetoableChangeListener listener);

	void removeVetoableChangeListener(String name, VetoableChangeListener listener);
}

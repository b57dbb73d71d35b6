package de.syrezo.rubens.ui.swing;

import java.beans.PropertyChangeListener;

/**
 * A component that fires a property change of "value" whenever its value changes, so that a
 * binding can follow it.
 */
public interface ValueComponent {

	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}

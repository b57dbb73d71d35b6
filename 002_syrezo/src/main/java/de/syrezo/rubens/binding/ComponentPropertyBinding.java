package de.syrezo.rubens.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * This class binds one property of a correctly firing {@link JComponent} to a {@link PropertyModel}
 *
 */
class ComponentPropertyBinding extends AbstractBinding implements PropertyChangeListener {

	private javax.swing.JComponent component2;
	private String propertyName;
	/**
	 * Same handle as in the base class, held here because the base field is private.
	 */
	private Binding handle2;
	
	/**
	 * standard constructor
	 * 
	 * @param component the {@link JComponent} that should be observed
	 * @param propertyName the name of the observed property
	 * @param handle the {@link Binding} that should be notified about changes
	 */
	protected ComponentPropertyBinding(JComponent component, String propertyName, Binding handle) {
		super(component, handle);
		component2 = component;
		this.propertyName=propertyName;
		this.handle2 = handle;
		// Listens to the named property only, so the component must fire property changes for it.
		component.addPropertyChangeListener(propertyName, this);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Calls the handle directly instead of fireChange; the event's values are not used.
		handle2.componentChanged();
	}

	@Override
	protected void unbind() {
		// Uses the same name as at registration, so the right listener entry is removed.
		component2.removePropertyChangeListener(propertyName, this);		
	}

	/**
	 * @return the boundComponent
	 */
	protected javax.swing.JComponent getBoundComponent() {
		return component2;
	}

	/**
	 * @return the propertyName
	 */
	protected String getPropertyName() {
		return propertyName;
	}
	
}

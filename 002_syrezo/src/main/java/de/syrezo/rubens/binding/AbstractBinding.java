package de.syrezo.rubens.binding;

/**
 * abstract class as the base for a binding.
 *
 */
abstract class AbstractBinding {

	private Object component;
	private Binding handle;

	/**
	 * standard constructor
	 * 
	 * @param component the object that should be observed
	 * @param handle the {@link Binding} that should be notified about changes
	 */
	protected AbstractBinding(Object component, Binding handle) {
		// Kept as Object so every component type fits; subclasses cast it or keep their own typed
		// field.
		this.component=component;
		this.handle=handle;
	}
	
	/**
	 * Notifies the registered {@link Binding} that something in the component changed.
	 * 
	 * @param newValue the new value that was set.
	 */
	protected void fireChange(Object newValue) {
		// newValue is not forwarded. The Binding reads the current state through getComponent
		// instead.
		handle.componentChanged();
	}
	
	/**
	 * unbind this view from model (remove listeners)
	 */
	protected abstract void unbind();
	
	/**
	 * @return the component
	 */
	protected Object getComponent() {
		return component;
	}
	
	
}

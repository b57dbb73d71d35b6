package de.syrezo.rubens.binding;

/**
 * Binding between a {@link PropertyModel} and any target (that is specified in the {@link BindingTarget}).
 *
 */
public interface Binding {

	/**
	 * Remove all registered Listeners. Unbind this component from the model.
	 */
	void unbind();

	/**
	 * This method is called on model changes.
	 */
	void modelChanged();
	
	/**
	 * This method is called on component changes.
	 */
	void componentChanged();
}

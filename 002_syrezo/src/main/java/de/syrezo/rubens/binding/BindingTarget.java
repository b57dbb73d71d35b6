package de.syrezo.rubens.binding;

/**
 * Target of a binding. This is the model or includes the model and its property to update to, 
 * after an observed component changed.
 *
 */
public interface BindingTarget {
	/**
	 * Called after the observed component changed.
	 * 
	 * @param value the observed component
	 */
	void setValue(Object value);
	
	/**
	 * Called after the bound property of the model changed.
	 * 
	 * @param value the model
	 * @param property the name of the bound property
	 */
	void setPropertyValue(Object value, String property);
}

package de.syrezo.rubens.project;

import de.syrezo.franking.fee.MengeLookup.MengeSpec;
import de.syrezo.rubens.observable.ObservableBean;

/**
 * Base of a quantity (Menge): an observable bean that knows the coordinates it was made for and
 * whether its values are summed from other quantities.
 */
public abstract class ItemBase extends ObservableBean implements Menge {

	/**
	 * True if the values are summed from other quantities rather than held.
	 */
	public abstract boolean isComputed();

	/**
	 * The coordinates this quantity belongs to, or null.
	 */
	public abstract MengeSpec getKey();

	/**
	 * Fires the change of a property whose value follows from others, such as a total.
	 */
	protected void fireDependentPropertyChange(String propertyName, Object oldValue, Object newValue) {
		firePropertyChange(propertyName, oldValue, newValue);
	}
}

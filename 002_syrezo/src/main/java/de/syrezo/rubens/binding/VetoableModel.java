package de.syrezo.rubens.binding;

import java.beans.VetoableChangeListener;

/**
 * Extended model with vetoable change listeners. 
 *
 */
public interface VetoableModel extends PropertyModel {

	/**
	 * Add a {@link VetoableChangeListener} for all properties.
     *
	 * @param l  the VetoableChangeListener to be added
	 */
	void addVetoableChangeListener(VetoableChangeListener l);
	
	/**
	 * Add a {@link VetoableChangeListener} for a specific property.
     *
     * @param propertyName  The name of the property to listen on.
     * @param l  the VetoableChangeListener to be added
	 */
	void addVetoableChangeListener(String propertyName, VetoableChangeListener l);
	
	/**
	 * Remove a {@link VetoableChangeListener} for all properties.
     *
	 * @param l  the VetoableChangeListener to be removed
	 */	
	void removeVetoableChangeListener(VetoableChangeListener l);
	
	/**
	 * Remove a {@link VetoableChangeListener} for a specific property.
     *
     * @param propertyName  The name of the property to listen on.
     * @param l  the VetoableChangeListener to be removed
	 */
	void removeVetoableChangeListener(String propertyName, VetoableChangeListener l);
}

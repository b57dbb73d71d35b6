/*
 * Contract for a bindable model that decides which part deliveries may be edited: updateEditable
 * gets the current items, isEditable answers for one delivery, and listeners can be registered for
 * property changes.
 */
package de.syrezo.rubens.project;

import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.binding.PropertyModel;

import java.beans.PropertyChangeListener;

public interface PartialDeliveryPermissions extends PropertyModel {

	static final String ALL_SELECTED_EDITABLE = "all_selected_teileinlieferungen_editable";
	static final String ANY_EDITABLE = "any_teileinlieferung_editable";
	
	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	void updateEditable(PartDelivery...items);
	
	boolean isEditable(PartDelivery delivery);
}

package de.syrezo.rubens.project;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.binding.EventBus;

import java.beans.PropertyChangeListener;

/**
 * A project that reports whether the selected partial deliveries may still be edited. Listeners of
 * ALL_SELECTED_EDITABLE are told after each new selection.
 */
public interface ObservableProject {

	String ALL_SELECTED_EDITABLE = "all_selected_teileinlieferungen_editable";

	void addPropertyChangeListener(PropertyChangeListener listener);

	void addPropertyChangeListener(String property, PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(String property, PropertyChangeListener listener);

	void setEventBus(EventBus bus);

	void setSelectedDeliveries(PartialDelivery... deliveries);

	boolean isEditable(PartialDelivery delivery);
}

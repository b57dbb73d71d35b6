package de.syrezo.rubens.project;

import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.binding.PropertyModel;

public interface PartialDeliveryPermissions extends PropertyModel {

	static final String ALL_SELECTED_EDITABLE = "all_selected_teileinlieferungen_editable";
	static final String ANY_EDITABLE = "any_teileinlieferung_editable";
	
	void updateEditable(PartDelivery...items);
	
	boolean isEditable(PartDelivery delivery);
}

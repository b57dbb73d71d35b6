package de.syrezo.rubens.project.shipment.rules;

import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.shipment.ShipmentProject;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.MenuActions;

import java.util.EnumSet;

/**
 * The checks of a shipment project: the base checks followed by those of its shipment id list.
 */
public class ShipmentRules extends MenuActions {

	private final ShipmentValidator shipmentCheck;

	public ShipmentRules(ShipmentProject project) {
		super(project);
		this.shipmentCheck = new ShipmentValidator(project);
	}

	@Override
	public ValidationResult validate(EnumSet<CheckSection> contentTypes) {
		ValidationResult result = super.validate(contentTypes);
		result.addAll(shipmentCheck.validate(contentTypes));
		return result.consolidate();
	}
}

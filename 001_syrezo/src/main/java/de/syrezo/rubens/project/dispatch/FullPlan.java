package de.syrezo.rubens.project.dispatch;

import de.syrezo.franking.ShipmentPosition;

class FullPlan extends PressItemsBase {

	FullPlan(final ProjectPlan plan) {
		super(plan);
		setName("Vollbelegung");
		setEntries(plan.getEntries());
	}

	@Override
	void applyCondition(final PlanCondition condition) {
		// Sets the replacement as the original shipment on every item, while applyConditionToItems
		// sets it as the replacement.
		for (final ShipmentPosition item : itemsByType.values()) {
			item.setOriginalShipment(condition.getReplacement());
		}
	}

	/**
	 * <p>
	 * Gibt die Bedingung an alle Positionen weiter.
	 * </p>
	 */
	@Override
	void applyConditionToItems(final PlanCondition condition) {
		for (final ShipmentPosition item : itemsByType.values()) {
			item.setReplacement(condition.getReplacement());
		}
	}
}

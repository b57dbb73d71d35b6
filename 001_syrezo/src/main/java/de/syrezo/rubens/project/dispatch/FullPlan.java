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
		// Every item carries every insert; applyConditionToItems takes a removed one off again.
		for (final ShipmentPosition item : itemsByType.values()) {
			item.addInsert(condition.getItem());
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
			item.removeInsert(condition.getItem());
		}
	}
}

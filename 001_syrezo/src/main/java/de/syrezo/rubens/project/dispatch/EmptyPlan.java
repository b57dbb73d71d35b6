package de.syrezo.rubens.project.dispatch;

import java.util.Collections;

/**
 * Der Versandplanbereich "Keine Belegung": one group without inserts; conditions are ignored.
 */
class EmptyPlan extends PressItemsBase {

	EmptyPlan(final ProjectPlan plan) {
		super(plan);
		setName("ohne Beilagen");
		setEntries(Collections.<PlanCondition>emptyList());
	}

	@Override
	void applyCondition(final PlanCondition condition) {
		// ignore
	}

	@Override
	void applyConditionToItems(final PlanCondition condition) {
		// ignore
	}
}

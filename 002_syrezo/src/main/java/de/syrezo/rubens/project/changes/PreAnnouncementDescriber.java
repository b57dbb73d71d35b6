/*
 * Overrides only the single-argument describe, so the order-aware one keeps the empty base result.
 * A PropertyChangeEvent named "am-active-vorankuendigung" gives a "Vorankündigung" entry with an
 * empty message.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of the pre-announcement.
 */
public class PreAnnouncementDescriber extends ChangeDescriber {
	@Override
	public Set<AmOrderChange> describe(Object e) {
		if (e instanceof PropertyChangeEvent && "am-active-vorankuendigung".equals(((PropertyChangeEvent)e).getPropertyName())) {
			return Collections.singleton(new AmOrderChange("Vorankündigung", ""));
		}

		return Collections.emptySet();
	}
}

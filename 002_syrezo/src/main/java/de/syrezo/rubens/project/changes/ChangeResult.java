package de.syrezo.rubens.project.changes;

import de.syrezo.rubens.project.order.AmOrderChange;

import java.util.Set;

/**
 * Wraps the result set of a ChangeDescriber.
 */
class ChangeResult {
	/**
	 * Holds the given set as it is, without a copy. getChanges returns that same reference.
	 */
	private final Set<AmOrderChange> changes;
	
	ChangeResult(Set<AmOrderChange> changes) {
		this.changes = changes;
	}
	
	public Set<AmOrderChange> getChanges() {
		return changes;
	}
}

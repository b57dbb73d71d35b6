/*
 * Describes changes of the proof table as order changes under "Versandplan": an added or removed
 * proofs event gives one change saying that shipment IDs were added or deleted, and any other
 * object gives an empty set.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.rubens.project.laendernachweis.table.ProofTableModel;
import de.syrezo.rubens.project.changes.ChangeDescriber;

import java.util.Collections;
import java.util.Set;

public class ShippingPlanValidator extends ChangeDescriber {

	@Override
	public Set<AmOrderChange> describe(Object changed) {
		if(changed instanceof ProofTableModel.ProofsAddedEvent) {
			return Collections.singleton(new AmOrderChange("Versandplan","Sendungs-IDs wurden hinzugefügt."));
		}else if(changed instanceof ProofTableModel.ProofsRemovedEvent) {
			return Collections.singleton(new AmOrderChange("Versandplan","Sendungs-IDs wurden gelöscht."));
		}
		return Collections.emptySet();
	}
}

/*
 * Describes pallet and load-plan changes from two kinds of input. PropertyChangeEvents go through
 * the order-aware method, and plain Shipment and LoadPlan event objects go through the
 * single-argument method. Each match gives one "Paletten" entry. The exception is a change of
 * load-plan slots before release, which gives a "Gebindestruktur" entry.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadPlan;
import de.syrezo.rubens.project.Shipment;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of {@link Consignment}s and {@link LoadPlan}s
 */
public class PalletDescriber extends ChangeDescriber {
	@Override
	public Set<AmOrderChange> describe(final Order order, final PropertyChangeEvent e) {
		// This Consignment is the project one, not the postage catalog type used by
		// VariantDescriber. Any event from it ends as "Paletten wurden verändert.", so the three
		// Consignment checks give the same result whatever the property.
		if ("id".equals(e.getPropertyName()) && e.getSource() instanceof Consignment) {
			return describePalletsChanged();
		}

		if (e.getPropertyName().equals("sendungen") && e.getSource() instanceof Consignment) {
			return describePalletsChanged();
		}

		if (e.getSource() instanceof Consignment) {
			return describePalletsChanged();
		}

		// "varianteGeloescht" counts from any source. VariantDescriber also reports it, for a
		// ConsignmentList source, with its own per-variant entry.
		if (e.getPropertyName().equals("varianteGeloescht")) {
			return describePalletsChanged();
		}

		if ("stellplaetze".equals(e.getPropertyName()) && e.getSource() instanceof LoadPlan) {
			// Once the order is released, slot changes are not reported and the method falls
			// through to the empty set.
			if (!order.isReleased()) {
				return Collections.singleton(new AmOrderChange("Gebindestruktur", "Die Anzahl der Stellplätze wurde geändert."));
			}
		}

		return Collections.emptySet();
	}

	@Override
	public Set<AmOrderChange> describe(final Object event) {
		// Units added to or removed from a Shipment, and additions or removals on a LoadPlan, are
		// reported alike, as pallets added or deleted. Any other object gives an empty set.
		if (event instanceof Shipment.UnitAdded) {
			return describePalletsAdded();
		}

		if (event instanceof Shipment.UnitRemoved) {
			return describePalletsRemoved();
		}

		if (event instanceof LoadPlan.AddedEvent) {
			return describePalletsAdded();
		}

		if (event instanceof LoadPlan.RemovedEvent) {
			return describePalletsRemoved();
		}

		return Collections.emptySet();
	}

	private Set<AmOrderChange> describePalletsChanged() {
		return Collections.singleton(new AmOrderChange("Paletten", "Paletten wurden verändert."));
	}

	private Set<AmOrderChange> describePalletsAdded() {
		return Collections.singleton(new AmOrderChange("Paletten", "Paletten wurden hinzugefügt."));
	}

	private Set<AmOrderChange> describePalletsRemoved() {
		return Collections.singleton(new AmOrderChange("Paletten", "Paletten wurden gelöscht."));
	}
}

/*
 * Describes title-variant changes. The catalog Consignment is the variant, and a ConsignmentList
 * fires additions and removals. Each entry is keyed by the variant's name, so changes to different
 * variants give different keys. A format change from a non-Consignment source gets its own
 * "Format" entry.
 */
package de.syrezo.rubens.project.changes;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.booking.catalog.model.ConsignmentList;
import de.syrezo.rubens.project.order.AmOrderChange;

import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Set;

/**
 * Describes changes of title variants.
 */
public class VariantDescriber extends ChangeDescriber {
	@Override
	public Set<AmOrderChange> describe(Order order, PropertyChangeEvent event) {
		// For a Consignment source only "groesse" and "name" count. Other properties skip the
		// else-if chain and end empty, so a Consignment "format" event gives nothing here.
		if (event.getSource() instanceof Consignment) {
			Consignment variant = (Consignment) event.getSource();

			if (event.getPropertyName().equals("groesse")) {
				return describeVariantChange(variant);
			}

			if (event.getPropertyName().equals("name")) {
				return describeVariantChange(variant);
			}
		}

		else if (event.getSource() instanceof ConsignmentList && event.getPropertyName().equals("neueVariante")) {
			// The added variant is read from the event's new value. Below, the deleted one is read
			// from its old value.
			return describeVariantAddition((Consignment) event.getNewValue());
		}

		else if (event.getSource() instanceof ConsignmentList && event.getPropertyName().equals("varianteGeloescht")) {
			return describeVariantRemoval((Consignment) event.getOldValue());
		}

		else if ("format".equals(event.getPropertyName())) {
			return describeFormatChange();
		}

		return Collections.emptySet();
	}

	private Set<AmOrderChange> describeFormatChange() {
		return Collections.singleton(new AmOrderChange("Format", "Das Format wurde geändert."));
	}

	private Set<AmOrderChange> describeVariantChange(Consignment variant) {
		// The key and the message both use getName. For example, a variant named A gives key A and
		// the message Die Variante "A" wurde geändert.
		return Collections.singleton(new AmOrderChange(variant.getName(), MessageFormat.format("Die Variante \"{0}\" wurde geändert.", variant.getName())));
	}

	private Set<AmOrderChange> describeVariantAddition(Consignment variant) {
		return Collections.singleton(new AmOrderChange(variant.getName(), MessageFormat.format("Die Variante \"{0}\" wurde hinzugefügt.", variant.getName())));
	}

	private Set<AmOrderChange> describeVariantRemoval(Consignment variant) {
		return Collections.singleton(new AmOrderChange(variant.getName(), MessageFormat.format("Die Variante \"{0}\" wurde gelöscht.", variant.getName())));
	}
}

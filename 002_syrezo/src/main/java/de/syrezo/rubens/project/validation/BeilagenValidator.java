/*
 * Checks the inserts ("Beilagen") and insert combinations of a press project. It runs only when
 * BEILAGEN is requested and a "Postvertriebsstück" or "Pressesendung" product is selected. The
 * insert list is checked first, for the fields of each insert, unused inserts, stack height and
 * duplicate names. Then the combinations are checked according to the occupancy: with partial
 * occupancy ("Teilbelegung") every shipment is checked, and with full occupancy ("Vollbelegung")
 * the single shipment is checked. Each group writes to its own collector with a prefix, and those
 * messages are merged into the result.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.booking.InsertType;
import de.syrezo.booking.Occupancy;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.util.CollectionFactory;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.presse.Enclosure;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.rubens.project.presse.Shipment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeilagenValidator {
	private final ProjectModel model;

	public BeilagenValidator(ProjectModel projectAnalysis) {
		this.model = projectAnalysis;
	}

	public MessageList validate(EnumSet<CheckSection> check) {
		MessageCollector messages = new MessageCollector();
		if (check.contains(CheckSection.BEILAGEN) && !CollectionUtils.intersection(EnumSet.of(ProductType.POSTVERTRIEBSSTUECK, ProductType.PRESSESENDUNG), this.model.getSelectedProducts()).isEmpty()) {
			// Each group gets its own prefixed collector, and its messages are copied into the
			// main collector.
			MessageCollector insertListMessages = messages.withPrefix("Beilagen");
			validateInsertList(insertListMessages);
			messages.addAll(insertListMessages.getMessages());
			MessageCollector allocationMessages = messages.withPrefix("Beilagenkombinationen");
			validateAllocation(allocationMessages);
			messages.addAll(allocationMessages.getMessages());
		}
		return messages.getMessages();
	}

	private void validateAllocation(MessageCollector messages) {
		if (Occupancy.TEILBELEGUNG.equals(this.model.getOccupancy())) {
			// The map is keyed by the enclosure lists themselves. List equality is element-wise
			// and depends on order, so [A,B] and [B,A] are not treated as duplicates.
			Map<List<Enclosure>, Shipment> insertLists = CollectionFactory.newHashMap();
			for (Shipment combination : this.model.getShipments()) {
				validateInsertCombination(messages, combination);
				List<Enclosure> inserts = combination.getEnclosures();
				if (insertLists.containsKey(inserts)) {
					messages.addError(combination.toString(), "Die Beilagenkombination beinhaltet die gleichen Beilagen wie die Beilagenkombination \"" + insertLists.get(inserts).toString() + "\".");
				} else if (inserts.size() > 0) {
					insertLists.put(inserts, combination);
				}
				// This is only an info message, and only for combinations that have inserts but a
				// total count of 0.
				if (combination.totalCount() == 0 && !combination.getEnclosures().isEmpty()) {
					messages.addInfo(combination.toString(), "Die Beilagenkombination enhält keine Sendungen.");
				}
			}
		}
		if (Occupancy.VOLLBELEGUNG.equals(this.model.getOccupancy())) {
			if (this.model.getEnclosures().size() == 0) {
				messages.addWarning(null, "Es wurden keine Beilagen für die Vollbelegung definiert.");
			}
			// Full occupancy expects exactly one shipment, and only that first shipment is
			// checked. With no shipment at all, next() throws.
			assert (this.model.getShipments().size() == 1);
			Shipment combination = this.model.getShipments().iterator().next();
			validateInsertCombination(messages, combination);
		}
	}

	private void validateInsertCombination(MessageCollector messages, Shipment combination) {
		List<Enclosure> inserts = combination.getEnclosures();
		for (Region postage : this.model.getCountries()) {
			// The count is unboxed, so every region in getCountries() needs a count.
			Integer count = combination.getCount(postage);
			if (count.intValue() < 0 && inserts.size() > 0) {
				messages.addError(combination.getLabel(), MessageFormat.format("Die Anzahl der Sendungen mit Beförderungsleistung {0} in Beilagenkombination \"{1}\" ist ungültig.", postage.getName(), combination.getLabel()));
				continue;
			}
			// A negative count with no inserts is reported as a surplus over the total quantity.
			// For example, -3 becomes 3 in the message, which reads "sind ... insgesamt 3
			// Sendungen mehr", while -1 reads "ist ... eine Sendung".
			if (count.intValue() >= 0 || inserts.size() != 0) continue;
			messages.addError(null, MessageFormat.format("In den Beilagenkombinationen {1,choice,1#ist|1<sind} bei Beförderungsleistung {0} insgesamt {1,choice,1#eine Sendung|1<{1} Sendungen} mehr angegeben als in der Gesamtmenge.", postage.getName(), -count));
		}
		if (TextUtil.isEmpty(combination.getLabel())) {
			messages.addError(combination.toString(), "Die Bezeichnung der Beilagenkombination fehlt.");
		}
		// The comparison is skipped when the carrier object has no weight.
		if (this.model.getWeight() != null && combination.getEnclosureWeight().isGreaterThan(this.model.getWeight())) {
			messages.addError(combination.toString(), "Das Gewicht der Beilagen überschreitet das Gewicht des Trägerobjekts.");
		}
		this.validateCombinationWeights(messages, combination);
	}

	private void validateCombinationWeights(MessageCollector messages, Shipment combination) {
		for (Region postage : this.model.getCountries()) {
			String kind;
			Mass limit;
			// National regions use the national maximum weight, and every other region uses the
			// international one.
			if (postage.isNational()) {
				limit = this.model.getNationalMaximumDimensions().getWeight();
				kind = "nationale";
			} else {
				limit = this.model.getInternationalMaximumDimensions().getWeight();
				kind = "internationale";
			}
			// An error is raised only when the total weight is over the limit and the shipment has
			// a positive count for that region, so regions with no shipments are never flagged.
			if (!combination.getTotalWeight().isGreaterThan(limit) || combination.getCount(postage) <= 0) continue;
			messages.addError(combination.toString(), MessageFormat.format("Das Gesamtgewicht der Sendung inkl. Beilagen ({0}\u00a0g) überschreitet das Maximalgewicht für {1} Sendungen von {2}\u00a0g.", Integer.valueOf(combination.getTotalWeight().grams().intValue()), kind, Integer.valueOf(limit.grams().intValue())));
		}
	}

	private void validateInsertList(MessageCollector messages) {
        // Without occupancy, the insert list is not checked at all.
        if(!model.getOccupancy().equals(Occupancy.KEINE_BELEGUNG)) {
            // Used inserts are found by set membership, so an insert counts as used when any
            // combination holds an element equal to it.
            Set<Enclosure> usedInserts = new HashSet<>();
            for(Shipment combination : model.getShipments()) {
                for(Enclosure insert : combination.getEnclosures()) {
                    usedInserts.add(insert);
                }
            }
            List<Enclosure> inserts = new ArrayList<>();
            // Only the first getNumberOfEnclosures() entries of getEnclosures() are checked.
            for(int i = 0; i < model.getNumberOfEnclosures(); i++) {
                Enclosure insert = model.getEnclosures().get(i);
                validateInsert(messages, insert);
                inserts.add(insert);
                if(!usedInserts.contains(insert)) {
                    messages.addInfo(insert.getName(), "Die Beilage ist in keiner Beilagenkombination enthalten.");
                }
            }
            // The stack height must be computed before the name check, because
            // validateUniqueInsertNames removes duplicates from the same list.
            validateStackHeight(messages, inserts);
            validateUniqueInsertNames(messages, inserts);
        }
	}

	// Duplicates are removed from the list so that each name is reported once
	private void validateUniqueInsertNames(MessageCollector messages, List<Enclosure> inserts) {
        for(int i = 0; i < inserts.size(); i++) {
            boolean found = false;
            for (int j = i + 1; j < inserts.size(); j++) {
                if (inserts.get(i).getName().equals(inserts.get(j).getName())) {
                    found = true;
                    // j is decremented so the element moved into slot j is compared as well. For
                    // example, names [A,B,A,A] shrink to [A,B], and only one warning for A is
                    // added.
                    inserts.remove(j--);
                }
            }
            if(found) {
                messages.addWarning(inserts.get(i).getName(), "Der Name der Beilage ist nicht eindeutig.");
            }
        }
	}

	private void validateStackHeight(MessageCollector messages, List<Enclosure> inserts) {
        // The carrier height is the starting value, and without it the check is skipped.
        Length priorHeight = this.model.getDimensions().getHeight();
        if(priorHeight != null) {
            for (Enclosure enclosureSumme : inserts) {
                // Each insert's size adds to the stack. For example, a 10 mm carrier with two 5 mm
                // inserts gives 20 mm, which is compared with the whole-millimetre limit.
                priorHeight = priorHeight.add(enclosureSumme.getSize());
            }
            int limitHeight = this.model.getMaximumDimensions().getHeight().millimetres().intValue();
            if(priorHeight.millimetres().intValue() > limitHeight) {
                messages.addError("Sendung + Beilagen", "Die maximal zulässige Höhe des Versandstücks ("+limitHeight+" mm) wird überschritten.");
            }
        }
	}

	private void validateInsert(MessageCollector messages, Enclosure insert) {
		if (TextUtil.isEmpty(insert.getName())) {
			messages.addError(insert.toString(), "Die Bezeichnung der Beilage fehlt.");
		}
		if (insert.getWeight().isAtMost(Mass.ZERO)) {
			messages.addError(insert.toString(), "Die Angabe des Gewichts der Beilage fehlt.");
		}
		// A height is only required for inserts of type GEGENSTAND.
		if (InsertType.GEGENSTAND.equals(insert.getType()) && insert.getSize().isAtMost(Length.ZERO)) {
			messages.addError(insert.toString(), "Die Angabe der Höhe der Beilage fehlt.");
		}
	}

}

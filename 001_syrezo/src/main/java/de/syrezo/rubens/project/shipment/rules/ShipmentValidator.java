/*
 * Validates a ShipmentProject's shipment IDs when the MENGEN section is requested, collecting
 * errors in a report named "Mengen". It checks that IDs are present, that each ID passes the
 * default S10 validator, that each entry has a country destination, and that no ID is repeated.
 */
package de.syrezo.rubens.project.shipment.rules;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.SortEntry;
import de.syrezo.rubens.s10.S10Id;
import de.syrezo.rubens.s10.S10Validators;
import de.syrezo.rubens.s10.S10Validator;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.CountryDestination;
import de.syrezo.rubens.project.shipment.ShipmentProject;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class ShipmentValidator {
	private ShipmentProject project;

	public ShipmentValidator(ShipmentProject project) {
		this.project = project;
	}

	public ValidationResult validate(EnumSet<CheckSection> types) {
		ValidationReportBuilder resultBuilder = new ValidationReportBuilder("Mengen");

		if (types.contains(CheckSection.MENGEN)) {
			Destinations shipments = project.getShipments();
			// An empty list yields this single error, and the per-entry checks are skipped.
			if (shipments.size() == 0) {
				resultBuilder.addError("", "Es sind keine Sendungs-IDs angegeben.");
			}
			else {
				checkShipments(resultBuilder, shipments);
			}
		}
		// When MENGEN is not requested, the report is built with no entries.
		return resultBuilder.build();
	}

	/**
	 * Reports invalid shipment IDs, entries without a valid country and duplicate IDs.
	 */
	private void checkShipments(ValidationReportBuilder resultBuilder, Destinations shipments) {
		Set<String> seenIds = new HashSet<String>();
		Set<String> invalidPresent = new HashSet<String>();
		// A single validator instance checks every entry.
		S10Validator shipmentIdValidator = S10Validators.createDefault();
		for (SortEntry entry : shipments) {
			S10Id shipmentId = new S10Id(entry.getIdentifier());
			// The country is checked only when the ID is valid, so an entry gets at most one of
			// these two errors.
			if (!shipmentIdValidator.isValid(shipmentId)) {
				resultBuilder.addError("", MessageFormat.format("Die Sendungs-ID \"{0}\" ist ungültig.",
						shipmentId.getFullId()));
			} else if (!(entry.getDestination() instanceof CountryDestination)) {
				resultBuilder.addError("", MessageFormat.format("Zur Sendungs-ID \"{0}\" ist kein gültiges Land angegeben.",
						shipmentId.getFullId()));
			}
			// Duplicates are detected on the raw identifier string, whether or not it is valid.
			// invalidPresent keeps the report to one error per ID: three entries "X" give one
			// error, at the second occurrence.
			if (!seenIds.add(entry.getIdentifier())) {
				if (!invalidPresent.contains(entry.getIdentifier())) {
					resultBuilder.addError("", MessageFormat.format("Die Sendungs-ID \"{0}\" ist mehrfach vorhanden.",
							entry.getIdentifier()));
					invalidPresent.add(entry.getIdentifier());
				}
			}
		}
	}
}

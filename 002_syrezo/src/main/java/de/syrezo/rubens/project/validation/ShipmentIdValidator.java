/*
 * Each destination is checked against the default S10 validator, and only a valid id is then
 * checked for a country destination. Repeats are counted over the raw shipment id strings, whether
 * or not they are valid.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.postage.booking.Destination;
import de.syrezo.booking.Destinations;
import de.syrezo.rubens.s10.S10Id;
import de.syrezo.rubens.s10.S10Validator;
import de.syrezo.rubens.s10.S10Validators;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.CountryDestination;
import de.syrezo.rubens.project.laendernachweis.LaendernachweisProject;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks the shipment ids of a Laendernachweis project. The build keeps part 001's
 * ShipmentValidator of this package, so this check carries its own name.
 */
public class ShipmentIdValidator {
	private LaendernachweisProject shipments;
	
	public ShipmentIdValidator(LaendernachweisProject project) {
		this.shipments = project;
	}
	
	public MessageList validate(EnumSet<CheckSection> options) {
		MessageCollector messages = new MessageCollector("Mengen");

		if (options.contains(CheckSection.MENGEN)) {
			Destinations list = shipments.getOrCreateProofs();
			// An empty list gives this single error and skips the per-id checks.
			if (list.size() == 0) {
				messages.addError("", "Es sind keine Sendungs-IDs angegeben.");
			} else {
				validateShipments(messages, list);
			}
		}
		
		return messages.getMessages();
	}

	private void validateShipments(MessageCollector messages, Destinations list) {
		Set<String> ids = new HashSet<String>();
		Set<String> multipleIds = new HashSet<String>();
		// One validator is created per call and reused for every destination.
		S10Validator strict = S10Validators.createDefault();
		for (Destination dest : list) {
			S10Id s10Id = new S10Id(dest.getShipmentId());
			if (!strict.isValid(s10Id)) {
				messages.addError("", MessageFormat.format("Die Sendungs-ID \"{0}\" ist ungültig.", s10Id.getFullId()));
			} else {
				// This sits in the else branch, so an invalid id yields only its validity error,
				// never a country error as well.
				if (!(dest.getCountry() instanceof CountryDestination)) {
					messages.addError("", MessageFormat.format("Zur Sendungs-ID \"{0}\" ist kein gültiges Land angegeben.", s10Id.getFullId()));
				}
			}

			// A failed add means the id was seen before; multipleIds keeps it to one message, so
			// an id entered three times gives one duplicate error.
			if (!ids.add(dest.getShipmentId())) {
				if (!multipleIds.contains(dest.getShipmentId())) {
					messages.addError("", MessageFormat.format("Die Sendungs-ID \"{0}\" ist mehrfach vorhanden.", dest.getShipmentId()));
					multipleIds.add(dest.getShipmentId());
				}
			}
		}
	}
}

/*
 * Validates the handover part of a post order when EINLIEFERUNG is requested and the order is a
 * deposit or uses pallet storage. It checks the effective date and, when checkStation is set,
 * whether a deposit office is given and matches the shipping network by its name. Messages go into
 * a fresh collector or a prefixed one from the caller, and that collector's list is returned.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.PostOrder;

import java.text.MessageFormat;
import java.util.EnumSet;

public class HandoverValidator {
	protected static final String HANDOVER_SECTION = "Übergabe";

	public MessageList validateHandover(MessageCollector parent, EnumSet<CheckSection> requested, PostOrder order,
			boolean checkStation) {
		// With a parent, messages are added through parent.withPrefix so they carry the section
		// name; without one, a new collector named after the section is used.
		MessageCollector messages = parent == null ? new MessageCollector(HANDOVER_SECTION)
				: parent.withPrefix(HANDOVER_SECTION);
		if (requested.contains(CheckSection.EINLIEFERUNG)
				&& (TransitDirection.EINLIEFERUNG.equals(order.getHandover()) || order.isPalletStorage())) {
			DateValidator.checkDate(messages, "Einlieferungsdatum", order.getEffectiveDate());
			if (checkStation && TransitDirection.EINLIEFERUNG.equals(order.getHandover())) {
				ProductCategory network = order.getShippingNetwork();
				String location = order.getDepositOffice();
				// The SDS network needs no deposit office, so only other networks report an empty
				// one.
				if (network != ProductCategory.SDS && StringUtils.isEmpty(location)) {
					messages.addError("", "Es ist keine Einlieferungsstelle angegeben.");
				}
				if (!isStationCompatible(location, network)) {
					messages.addWarning("", MessageFormat.format("Die ausgewählte Einlieferungsstelle {0} passt nicht zum Versandservice {1}. Bitte prüfen Sie die Auswahl.", location, network));
				}
			}
		}
		return messages.getMessages();
	}

	/**
	 * Compatibility is judged by a case-insensitive name prefix: a Grossannahmestelle-only network
	 * needs a name starting with "grast", SLN one starting with "sln"; e.g. "GRAST Nord" passes
	 * for the former. A null network or location counts as compatible, so it never warns.
	 */
	private boolean isStationCompatible(String location, ProductCategory network) {
		if (network == null || location == null) {
			return true;
		}

		if (network.isGrossannahmestelleOnly() && !location.toLowerCase().startsWith("grast")) {
			return false;
		}

		if (network == ProductCategory.SLN && !location.toLowerCase().startsWith("sln")) {
			return false;
		}

		return true;
	}
}

/*
 * Validates the sender (Einlieferer) of a project when EINLIEFERER is requested. A missing or
 * unsaved sender is an error; for pickup-only orders the contact details are checked, otherwise
 * the address and post-number checks inherited from BaseValidator run unless the sender is the
 * partner. The order's label names both the collector and the section of each contact-detail
 * message.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.ProjectContext;

import java.text.MessageFormat;
import java.util.Set;

public class SenderValidator2 extends BaseValidator {

	private static final String REQUIRED_FIELD_MESSAGE = "{0} ist ein Pflichtfeld.";
	protected final ProjectContext order;

	public SenderValidator2(ProjectContext order) {
		this.order = order;
	}

	public de.syrezo.rubens.validation.MessageList validate(Set<CheckSection> requested) {
		de.syrezo.rubens.validation.MessageCollector messages = new de.syrezo.rubens.validation.MessageCollector(order.getLabel());

		if (requested.contains(CheckSection.EINLIEFERER)) {
			if (order.getSender() == null || !order.getSender().isPersisted()) {
				messages.addError("", MessageFormat.format(REQUIRED_FIELD_MESSAGE, "Einlieferer"));
			} else if (order.isPickupOnly()) {
				checkContactDetails(order.getSender(), order.getLabel(), messages);
			} else {
				// A sender that is the partner itself needs no separate address check
				if (order.getPartner() == null || order.getSender().getDatabaseId() != order.getPartner().getDatabaseId()) {
					validateAddress(order.getSender(), order.getLabel(), messages);
					validatePostNumbers(order.getSender(), order.getLabel(), messages);
				}
			}
		}
		
		return messages.getMessages();
	}

	/**
	 * Missing street data, contact person or every way of reaching the sender are errors; a
	 * missing second company line, position or website only warns. Street data counts as missing
	 * if either the primary street or the zip-and-city line is empty.
	 */
	private void checkContactDetails(Address address, String section, de.syrezo.rubens.validation.MessageCollector messages) {
		if (StringUtils.isEmpty(address.getCompany2())) {
			messages.addWarning(section, "Es ist keine Firma 2 angegeben.");
		}
		if (StringUtils.isEmpty(address.getPrimaryStreet()) || StringUtils.isEmpty(address.getStreetZipCity())) {
			messages.addError(section, "Es muss eine vollständige Straßenanschrift angegeben sein.");
		}
		if (StringUtils.isEmpty(address.getPersonName())) {
			messages.addError(section, MessageFormat.format(REQUIRED_FIELD_MESSAGE, "Ansprechpartner"));
		}
		if (StringUtils.isEmpty(address.getPosition())) {
			messages.addWarning(section, "Es ist keine Position angegeben.");
		}
		// At least one of phone, mobile or email is required; once one is present, each missing
		// channel still warns, e.g. only an email gives the phone warning, only a mobile gives the
		// email warning.
		if (StringUtils.isEmpty(address.getPhone()) && StringUtils.isEmpty(address.getMobile()) && StringUtils.isEmpty(address.getEmail())) {
			messages.addError(section, "Telefonnummer oder E-Mail-Adresse sind Pflichtfelder.");
		} else {
			if (StringUtils.isEmpty(address.getPhone()) && StringUtils.isEmpty(address.getMobile())) {
				messages.addWarning(section, "Es ist keine Telefonnummer angegeben.");
			}
			if (StringUtils.isEmpty(address.getEmail())) {
				messages.addWarning(section, "Es ist keine E-Mail-Adresse angegeben.");
			}
		}
		if (StringUtils.isEmpty(address.getWebsite())) {
			messages.addWarning(section, "Es ist keine Internet-Adresse angegeben.");
		}
	}
}

/*
 * Checks the forms section of an order: a phone number for follow-up questions and whether a form
 * catalogue exists for the order's configuration. validate stores the requested sections in a
 * field and runs the checks only when at least one of the two form sections is requested, and each
 * check then tests its own section again. Because the checks read that field, they must run after
 * validate has set it; validateAll is protected, so a subclass can change which checks run.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.booking.Order;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.forms.FormularProvider;
import de.syrezo.rubens.project.AgbPeriod;

import java.util.EnumSet;

public class FormValidator {

	protected final Order order;
	private EnumSet<CheckSection> requested;

	public FormValidator(Order order) {
		this.order = order;
	}

	public MessageList validate(EnumSet<CheckSection> requested) {
		this.requested = requested;
		MessageCollector messages = new MessageCollector("Formulare");

		// Only validate when at least one of the form checks was requested
		if (!CollectionUtils.difference(requested, EnumSet.of(CheckSection.FORMULARE_AGB,
				CheckSection.FORMULARE_RUECKFRAGE_KONTAKT)).equals(requested)) {
			// Removing the two form sections leaves the set unchanged only when neither was in it;
			// e.g. {FORMULARE_AGB, PRODUKT} minus both gives {PRODUKT}, which differs, so the
			// checks run.
			validateAll(messages);
		}

		return messages.getMessages();
	}

	protected void validateAll(MessageCollector messages) {
		checkReturnPhone(messages);
		checkAgbFormVersion(messages);
	}

	private void checkAgbFormVersion(MessageCollector messages) {
		// The lookup runs even when FORMULARE_AGB is not requested, but a null catalogue is only
		// reported for that section.
		FormularProvider catalog = order.getArea().findForm(order.getConfig());
		if (requested.contains(CheckSection.FORMULARE_AGB) && catalog == null) {
			messages.addError(null,
					"Die Formulare für das angegebene Übergabedatum werden in dieser Version nicht unterstützt.");
		}
	}

	private void checkReturnPhone(MessageCollector messages) {
		// The phone rule applies only from AGB_2010 on; a missing contact or empty phone gives one
		// error, otherwise a phone shorter than five characters, e.g. "1234", gives the other.
		if (requested.contains(CheckSection.FORMULARE_RUECKFRAGE_KONTAKT)
				&& order.getConfig().isAtLeast(AgbPeriod.AGB_2010)) {
			if (order.getCustomers().getContact() == null
					|| TextUtil.isEmpty(order.getCustomers().getContact().getPhone())) {
				messages.addError(null, "Es ist keine Telefonnummer für Rückfragen angegeben.");
			} else if (order.getCustomers().getContact().getPhone().length() < 5) {
				messages.addError(null, "Die Telefonnummer für Rückfragen ist ungültig.");
			}
		}
	}
}

/*
 * Checks the counts of booked extra services (registered mail, return receipt, personal delivery,
 * cash on delivery, express) for the project's international product, returning the findings under
 * "Zusatzleistungen". After the shared AdditionalServiceValidator step, the AGB period picks one
 * of two rule sets. For periods after AGB_2013, counts are bounded by the number of Priority
 * shipments. Otherwise they are bounded by the international total, with cash on delivery split
 * into EU and non-EU. Both sets treat registered mail as the bound for the dependent services and
 * forbid combining express with registered mail.
 */
package de.syrezo.rubens.project.validation2;

import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.order.AdditionalServiceValidator;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.EnumSet;

class ExtraServiceValidator {
	private final ProjectModel context;

	ExtraServiceValidator(final ProjectModel context) {
		this.context = context;
	}

	/**
	 * The result is empty when ZUSATZLEISTUNGEN is absent. The shared validator gets the
	 * optional-dimensions flag and whether PRESSE_BUCH_INTERNATIONAL is booked.
	 */
	public MessageList validateExtraServices(final EnumSet<CheckSection> checks) {
		final MessageCollector messages = new MessageCollector("Zusatzleistungen");
		if (checks.contains(CheckSection.ZUSATZLEISTUNGEN)) {
			AdditionalServiceValidator.validateAdditionalServices(messages, context.isDimensionsOptional(),
					context.hasProduct(ProductType.PRESSE_BUCH_INTERNATIONAL));
			// Only periods strictly after AGB_2013 use the Priority rules; AGB_2013 itself and
			// earlier use the international totals.
			if (context.getAgbPeriod().isAfter(AgbPeriod.AGB_2013))
				checkPriorityServices(messages);
			else
				checkInternationalServices(messages);
		}
		return messages.getMessages();

	}

	/**
	 * All feature counts are taken for the project's international product. Messages carry a null
	 * label and show both numbers, e.g. "(5 > 3)".
	 */
	private void checkPriorityServices(final MessageCollector messages) {
		final int totalPriorityShipments = context.getPriorityQuantity();
		final int registeredMail = context.getFeatureCount(context.getInternationalProduct(),
				ProductOption.EINSCHREIBEN);
		final int receivedConfirmation = context.getFeatureCount(context.getInternationalProduct(),
				ProductOption.RUECKSCHEIN);
		final int personalReceipt = context.getFeatureCount(context.getInternationalProduct(),
				ProductOption.EIGENHAENDIG);
		final int cashOnDelivery = context.getFeatureCount(context.getInternationalProduct(),
				ProductOption.NACHNAHME_INTERNATIONAL);
		final int expressDelivery = context.getFeatureCount(context.getInternationalProduct(),
				ProductOption.EILSENDUNG_INTERNATIONAL);
		// Registered mail may not exceed Priority shipments. Return receipt, personal delivery and
		// cash on delivery are then compared with registered mail, not with shipments.
		if (totalPriorityShipments < registeredMail)
			messages.addError(null, MessageFormat.format("Die Anzahl der gewählten Zusatzleistung {0} ist "
					+ "größer als die Anzahl der Sendungen mit Beförderungsleistung Priority. ({1} > {2})",
					"Einschreiben", registeredMail, totalPriorityShipments));

		if (registeredMail < receivedConfirmation)
			messages.addError(null,
					MessageFormat.format("Die Anzahl der gewählten Zusatzleistung {0} ist größer als die "
							+ "angegebene Anzahl der Einschreiben. ({1} > {2})", "Rückschein", receivedConfirmation,
							registeredMail));
		if (registeredMail < personalReceipt)
			messages.addError(null, MessageFormat.format("Die Anzahl der gewählten Zusatzleistung {0} ist größer als "
					+ "die angegebene Anzahl der Einschreiben. ({1} > {2})", "Eigenhändig", personalReceipt,
					registeredMail));

		if (registeredMail < cashOnDelivery)
			messages.addError(null, MessageFormat.format("Die Anzahl der gewählten Zusatzleistung {0} ist größer als "
					+ "die angegebene Anzahl der Einschreiben. ({1} > {2})", "Nachnahme", cashOnDelivery,
					registeredMail));

		// Express mail must fit into the Priority shipments left over after registered mail. For
		// example, with 10 Priority, 6 registered and 5 express, 5 <= 10 passes the first test,
		// but 10 < 11 fails the second, reported as (5 > 4). The else keeps this to at most one
		// express error.
		if (totalPriorityShipments < expressDelivery)
			messages.addError(null, MessageFormat.format("Die Anzahl der gewählten Zusatzleistung {0} ist größer als "
					+ "die Anzahl der Sendungen mit Beförderungsleistung Priority. ({1} > {2})",
					ProductOption.EILSENDUNG_INTERNATIONAL.format(context.getAgbPeriod()), expressDelivery,
					totalPriorityShipments));
		else if ((expressDelivery > 0) && (totalPriorityShipments < (expressDelivery + registeredMail)))
			messages.addError(null, MessageFormat.format("Eilzustellung kann nicht mit anderen Zusatzleistungen "
					+ "kombiniert werden. Die Anzahl der gewählten Zusatzleistung {0} ist größer als die "
					+ "Anzahl der (Sendungen - Einschreiben) insgesamt. ({1} > {2})",
					ProductOption.EILSENDUNG_INTERNATIONAL.format(context.getAgbPeriod()), expressDelivery,
					totalPriorityShipments - registeredMail));
	}

	private void checkInternationalServices(final MessageCollector messages) {
		final int totalShipmentsInternational = context.getInternationalQuantity();
		final int totalShipmentsEu = context.getEuQuantity();
		// The non-EU count is derived as international minus EU, e.g. 20 international and 12 EU
		// give 8 non-EU.
		final int totalShipmentsNonEu = totalShipmentsInternational - totalShipmentsEu;
		final int registeredMail = context.getFeatureCount(context.getInternationalProduct(),
				ProductOption.EINSCHREIBEN);
		final int receivedConfirmation = context.getFeatureCount(context.getInternationalProduct(),
				ProductOption.RUECKSCHEIN);
		final int personalReceipt = context.getFeatureCount(context.getInternationalProduct(),
				ProductOption.EIGENHAENDIG);

		int cashOnDelivery = context.getFeatureCount(context.getInternationalProduct(),
				ProductOption.NACHNAHME_INTERNATIONAL);
		final int cashOnDeliveryEu = context.getFeatureCount(context.getInternationalProduct(),
				ProductOption.NACHNAHME_INTERNATIONAL_EU);
		final int cashOnDeliveryNonEu = context.getFeatureCount(context.getInternationalProduct(),
				ProductOption.NACHNAHME_INTERNATIONAL_NON_EU);
		// A general cash-on-delivery count takes precedence. Only when it is zero are the EU and
		// non-EU counts added, e.g. 3 + 2 = 5, for the comparison against registered mail.
		if (cashOnDelivery == 0)
			cashOnDelivery = cashOnDeliveryEu + cashOnDeliveryNonEu;

		final int expressDelivery = context.getFeatureCount(context.getInternationalProduct(),
				ProductOption.EILSENDUNG_INTERNATIONAL);

		if (totalShipmentsInternational < registeredMail)
			messages.addError(null, MessageFormat.format("Die Anzahl der gewählten Zusatzleistung {0} ist "
					+ "größer als die Anzahl der Sendungen insgesamt. ({1} > {2})", "Einschreiben", registeredMail,
					totalShipmentsInternational));

		if (registeredMail < receivedConfirmation)
			messages.addError(null,
					MessageFormat.format("Die Anzahl der gewählten Zusatzleistung {0} ist größer als die "
							+ "angegebene Anzahl der Einschreiben. ({1} > {2})", "Rückschein", receivedConfirmation,
							registeredMail));
		if (registeredMail < personalReceipt)
			messages.addError(null, MessageFormat.format("Die Anzahl der gewählten Zusatzleistung {0} ist größer als "
					+ "die angegebene Anzahl der Einschreiben. ({1} > {2})", "Eigenhändig", personalReceipt,
					registeredMail));

		// This chain reports at most one cash-on-delivery error. It checks the total against
		// registered mail first, then EU items against EU shipments, then non-EU items against
		// non-EU shipments.
		if (registeredMail < cashOnDelivery)
			messages.addError(null, MessageFormat.format("Die Anzahl der gewählten Zusatzleistung {0} ist größer als "
					+ "die angegebene Anzahl der Einschreiben. ({1} > {2})", "Nachnahme", cashOnDelivery,
					registeredMail));
		else if (totalShipmentsEu < cashOnDeliveryEu)
			messages.addError(null,
					MessageFormat.format("Die Anzahl der Sendungen innerhalb der EU mit Zusatzleistung {0} ist "
							+ "größer als die angegebene tatsächliche Anzahl von Sendungen innerhalb der EU. "
							+ "({1} > {2})", ProductOption.NACHNAHME_INTERNATIONAL_EU.format(context.getAgbPeriod()),
							cashOnDeliveryEu, totalShipmentsEu));
		else if (totalShipmentsNonEu < cashOnDeliveryNonEu)
			messages.addError(null,
					MessageFormat.format("Die Anzahl der Sendungen außerhalb der EU mit Zusatzleistung {0} ist "
							+ "größer als die angegebene tatsächliche Anzahl von Sendungen außerhalb der EU. "
							+ "({1} > {2})", ProductOption.NACHNAHME_INTERNATIONAL_NON_EU.format(context.getAgbPeriod()),
							cashOnDeliveryNonEu, totalShipmentsNonEu));

		// Same express rule as in the Priority variant, but bounded by all international shipments
		// instead of Priority ones.
		if (totalShipmentsInternational < expressDelivery)
			messages.addError(null, MessageFormat.format("Die Anzahl der gewählten Zusatzleistung {0} ist "
					+ "größer als die Anzahl der Sendungen insgesamt. ({1} > {2})",
					ProductOption.EILSENDUNG_INTERNATIONAL.format(context.getAgbPeriod()), expressDelivery,
					totalShipmentsInternational));
		else if ((expressDelivery > 0) && (totalShipmentsInternational < (expressDelivery + registeredMail)))
			messages.addError(null, MessageFormat.format("Eilzustellung kann nicht mit anderen Zusatzleistungen "
					+ "kombiniert werden. Die Anzahl der gewählten Zusatzleistung {0} ist größer als die "
					+ "Anzahl der (Sendungen - Einschreiben) insgesamt. ({1} > {2})",
					ProductOption.EILSENDUNG_INTERNATIONAL.format(context.getAgbPeriod()), expressDelivery,
					totalShipmentsInternational - registeredMail));

	}
}

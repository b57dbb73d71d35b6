/*
 * Checks the additional services chosen for a booking and returns the resulting messages under the
 * "Sendung" heading. check does nothing for AGB periods before AGB_2016 or when the
 * ZUSATZLEISTUNGEN section is not requested. It first records an error for each forbidden service
 * pair and stops if any such error exists. Otherwise it goes on to pair warnings, single-service
 * rules, the shared AdditionalServiceRules checks for INFOPOST_NATIONAL and a closing automation
 * hint. Every step reads the selected services from the ProductSelector given at construction.
 */
package de.syrezo.rubens.project.quantity;

import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.delivery.ProductSelector;
import de.syrezo.rubens.project.validation.AdditionalServiceRules;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdditionalServiceValidator {
	/**
	 * Booking every check reads: AGB period, selected services, shipment order and the AM-order
	 * flag; it is set once in the constructor.
	 */
	private ProductSelector bookingData;

	public AdditionalServiceValidator(ProductSelector bookingData) {
		this.bookingData = bookingData;
	}

	public MessageList check(Set<CheckSection> sections) {
		MessageCollector messages = new MessageCollector("Sendung");
		// Older AGB periods get no checks at all, so an empty list comes back before the section
		// set is even looked at.
		if (bookingData.getAgbPeriod().isBefore(AgbPeriod.AGB_2016)) {
			return messages.getMessages();
		}
		if (!sections.contains(CheckSection.ZUSATZLEISTUNGEN)) {
			return messages.getMessages();
		}
		// Each entry holds two options that must not be selected together; the order inside a pair
		// only decides which name comes first in the message.
		List<Map.Entry<ProductOption, ProductOption>> errorPairs = new ArrayList<>();
		errorPairs.add(createPair(ProductOption.DIALOGPOST_EASY, ProductOption.LEITREGIONSEINLIEFERUNG));
		errorPairs.add(createPair(ProductOption.DIALOGPOST_EASY, ProductOption.SCHNELL));
		errorPairs.add(createPair(ProductOption.DIALOGPOST_EASY, ProductOption.TERMIN));
		errorPairs.add(createPair(ProductOption.SCHNELL, ProductOption.TERMIN));
		addCombinationErrors(messages, errorPairs);
		// Only pair errors can be in the collector at this point, so a booking with e.g.
		// DIALOGPOST_EASY and SCHNELL returns just that error and skips every later rule.
		if (messages.getMessages().hasErrors()) {
			return messages.getMessages();
		}
		List<Map.Entry<ProductOption, ProductOption>> warningPairs = new ArrayList<>();
		warningPairs.add(createPair(ProductOption.SCHNELL, ProductOption.NICHT_AUTOMATIONSFAEHIG));
		warningPairs.add(createPair(ProductOption.TERMIN, ProductOption.NICHT_AUTOMATIONSFAEHIG));
		addCombinationWarnings(messages, warningPairs);

		Collection<ProductOption> additionalServices = bookingData.getSelectedAdditionalServices();
		// The content rule for DIALOGPOST_EASY applies only before AGB_2020 and only when the
		// advertising status is not WERBLICH; through the else-if, the LEITREGIONSEINLIEFERUNG
		// note for non-AM orders appears only when this error was not added.
		if (additionalServices.contains(ProductOption.DIALOGPOST_EASY)
				&& bookingData.getAgbPeriod().isBefore(AgbPeriod.AGB_2020)
				&& !AdvertisingStatus.WERBLICH.equals(bookingData.getShipmentOrder().getAdvertising())) {
			messages.addError("", MessageFormat.format(
					"Die Zusatzleistung \"{0}\" kann nur bei werblichem Inhalt genutzt werden.",
					ProductOption.DIALOGPOST_EASY.format(bookingData.getAgbPeriod())));
		} else if (additionalServices.contains(ProductOption.LEITREGIONSEINLIEFERUNG)
				&& !bookingData.isAmOrder()) {
			messages.addInfo("", "Sammeleinlieferungen werden in dieser Version der Software nicht unterstützt. "
					+ "Daher muss für jede Leitregion eine separate Einlieferungsliste bzw. ein eigener AM-Auftrag erzeugt werden.");
		}
		// The shared rules write into the same collector, so their messages also carry the
		// "Sendung" heading.
		AdditionalServiceRules validator = new AdditionalServiceRules(bookingData);
		validator.checkAutomation(sections, messages, ProductType.INFOPOST_NATIONAL);
		validator.checkTrackAndMatch(sections, messages, ProductType.INFOPOST_NATIONAL);
		validator.checkGoGreen(sections, messages, ProductType.INFOPOST_NATIONAL);
		// The hint is given for KREATIV only while NICHT_AUTOMATIONSFAEHIG is not selected as
		// well.
		if (!additionalServices.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG)
				&& additionalServices.contains(ProductOption.KREATIV)) {
			messages.addInfo("", MessageFormat.format("Bitte prüfen Sie die Automationsfähigkeit Ihrer Sendungen. Falls nötig, wählen Sie bitte die Zusatzleistung \"{0}\".",
					ProductOption.NICHT_AUTOMATIONSFAEHIG.format(bookingData.getAgbPeriod())));
		}
		return messages.getMessages();
	}

	/**
	 * Entries rather than a map are used, so one option such as DIALOGPOST_EASY can appear as key
	 * in several pairs.
	 */
	private AbstractMap.SimpleEntry<ProductOption, ProductOption> createPair(ProductOption key,
			ProductOption value) {
		return new AbstractMap.SimpleEntry<>(key, value);
	}

	/**
	 * Adds one error per pair whose two options are both selected, reading the selection fresh on
	 * each call and formatting option names for the booking's AGB period.
	 */
	private void addCombinationErrors(MessageCollector messages,
			List<Map.Entry<ProductOption, ProductOption>> combinations) {
		Collection<ProductOption> additionalServices = bookingData.getSelectedAdditionalServices();
		for (Map.Entry<ProductOption, ProductOption> combination : combinations) {
			if (additionalServices.containsAll(EnumSet.of(combination.getKey(), combination.getValue()))) {
				messages.addError("", MessageFormat.format(
						"Die Zusatzleistungen \"{0}\" und \"{1}\" können nicht kombiniert werden.",
						combination.getKey().format(bookingData.getAgbPeriod()),
						combination.getValue().format(bookingData.getAgbPeriod())));
			}
		}
	}

	/**
	 * Same pair test as addCombinationErrors, but the findings are warnings, which do not stop
	 * check from continuing.
	 */
	private void addCombinationWarnings(MessageCollector messages,
			List<Map.Entry<ProductOption, ProductOption>> combinations) {
		Collection<ProductOption> additionalServices = bookingData.getSelectedAdditionalServices();
		for (Map.Entry<ProductOption, ProductOption> combination : combinations) {
			if (additionalServices.containsAll(EnumSet.of(combination.getKey(), combination.getValue()))) {
				messages.addWarning("", MessageFormat.format(
						"Die Zusatzleistungen \"{0}\" und \"{1}\" können nicht kombiniert werden.",
						combination.getKey().format(bookingData.getAgbPeriod()),
						combination.getValue().format(bookingData.getAgbPeriod())));
			}
		}
	}
}

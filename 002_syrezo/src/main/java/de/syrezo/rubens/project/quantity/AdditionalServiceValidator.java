package de.syrezo.rubens.project.quantity;

import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.Product;
import de.syrezo.rubens.project.ProductFeature;
import de.syrezo.rubens.project.delivery.ProductSelector;
import de.syrezo.rubens.project.validation4.AdditionalServiceRules;
import de.syrezo.rubens.project.validation4.CheckSection;

import java.text.MessageFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks which selected additional services may be combined and adds hints for some of them.
 * Messages are collected under "Sendung".
 */
public class AdditionalServiceValidator {
	private ProductSelector bookingData;

	public AdditionalServiceValidator(ProductSelector bookingData) {
		this.bookingData = bookingData;
	}

	public MessageList check(Set<CheckSection> sections) {
		MessageCollector messages = new MessageCollector("Sendung");
		// Bookings before the 2016 terms get no additional-service checks at all.
		if (bookingData.getAgbPeriod().isBefore(AgbPeriod.AGB_2016)) {
			return messages.getMessages();
		}
		if (!sections.contains(CheckSection.ZUSATZLEISTUNGEN)) {
			return messages.getMessages();
		}
		// The two services of each pair may not be selected together. The order within a pair only
		// affects the message text.
		List<Map.Entry<ProductFeature, ProductFeature>> errorPairs = new ArrayList<>();
		errorPairs.add(createPair(ProductFeature.DIALOGPOST_EASY, ProductFeature.LEITREGIONSEINLIEFERUNG));
		errorPairs.add(createPair(ProductFeature.DIALOGPOST_EASY, ProductFeature.SCHNELL));
		errorPairs.add(createPair(ProductFeature.DIALOGPOST_EASY, ProductFeature.TERMIN));
		errorPairs.add(createPair(ProductFeature.SCHNELL, ProductFeature.TERMIN));
		addCombinationErrors(messages, errorPairs);
		// Any combination error ends the check here, so warnings and hints appear only for an
		// allowed combination.
		if (messages.getMessages().hasErrors()) {
			return messages.getMessages();
		}
		// These pairs use the same text as the errors above but are reported as warnings.
		List<Map.Entry<ProductFeature, ProductFeature>> warningPairs = new ArrayList<>();
		warningPairs.add(createPair(ProductFeature.SCHNELL, ProductFeature.NICHT_AUTOMATIONSFAEHIG));
		warningPairs.add(createPair(ProductFeature.TERMIN, ProductFeature.NICHT_AUTOMATIONSFAEHIG));
		addCombinationWarnings(messages, warningPairs);

		Collection<ProductFeature> additionalServices = bookingData.getSelectedAdditionalServices();
		// The DIALOGPOST_EASY/LEITREGIONSEINLIEFERUNG pair already returned above. Both branches
		// can therefore never apply at once, and the else never hides the info.
		if (additionalServices.contains(ProductFeature.DIALOGPOST_EASY)
				&& bookingData.getAgbPeriod().isBefore(AgbPeriod.AGB_2020)
				&& !AdvertisingStatus.WERBLICH.equals(bookingData.getShipmentOrder().getAdvertisingStatus())) {
			messages.addError("", MessageFormat.format(
					"Die Zusatzleistung \"{0}\" kann nur bei werblichem Inhalt genutzt werden.",
					ProductFeature.DIALOGPOST_EASY.format(bookingData.getAgbPeriod())));
		} else if (additionalServices.contains(ProductFeature.LEITREGIONSEINLIEFERUNG)
				&& !bookingData.isAmOrder()) {
			messages.addInfo("", "Sammeleinlieferungen werden in dieser Version der Software nicht unterstützt. "
					+ "Daher muss für jede Leitregion eine separate Einlieferungsliste bzw. ein eigener AM-Auftrag erzeugt werden.");
		}
		// These rules are applied for INFOPOST_NATIONAL and write into the same collector.
		AdditionalServiceRules validator = new AdditionalServiceRules(bookingData);
		validator.checkAutomation(sections, messages, Product.INFOPOST_NATIONAL);
		validator.checkTrackAndMatch(sections, messages, Product.INFOPOST_NATIONAL);
		validator.checkGoGreen(sections, messages, Product.INFOPOST_NATIONAL);
		// KREATIV without NICHT_AUTOMATIONSFAEHIG produces only a hint, not an error.
		if (!additionalServices.contains(ProductFeature.NICHT_AUTOMATIONSFAEHIG)
				&& additionalServices.contains(ProductFeature.KREATIV)) {
			messages.addInfo("", MessageFormat.format("Bitte prüfen Sie die Automationsfähigkeit Ihrer Sendungen. Falls nötig, wählen Sie bitte die Zusatzleistung \"{0}\".",
					ProductFeature.NICHT_AUTOMATIONSFAEHIG.format(bookingData.getAgbPeriod())));
		}
		return messages.getMessages();
	}

	private AbstractMap.SimpleEntry<ProductFeature, ProductFeature> createPair(ProductFeature key,
			ProductFeature value) {
		return new AbstractMap.SimpleEntry<>(key, value);
	}

	/**
	 * Adds one error for each pair whose two services are both selected, in whatever order they
	 * were selected.
	 */
	private void addCombinationErrors(MessageCollector messages,
			List<Map.Entry<ProductFeature, ProductFeature>> combinations) {
		Collection<ProductFeature> additionalServices = bookingData.getSelectedAdditionalServices();
		for (Map.Entry<ProductFeature, ProductFeature> combination : combinations) {
			if (additionalServices.containsAll(EnumSet.of(combination.getKey(), combination.getValue()))) {
				messages.addError("", MessageFormat.format(
						"Die Zusatzleistungen \"{0}\" und \"{1}\" können nicht kombiniert werden.",
						combination.getKey().format(bookingData.getAgbPeriod()),
						combination.getValue().format(bookingData.getAgbPeriod())));
			}
		}
	}

	/**
	 * Same as addCombinationErrors, but reports warnings.
	 */
	private void addCombinationWarnings(MessageCollector messages,
			List<Map.Entry<ProductFeature, ProductFeature>> combinations) {
		Collection<ProductFeature> additionalServices = bookingData.getSelectedAdditionalServices();
		for (Map.Entry<ProductFeature, ProductFeature> combination : combinations) {
			if (additionalServices.containsAll(EnumSet.of(combination.getKey(), combination.getValue()))) {
				messages.addWarning("", MessageFormat.format(
						"Die Zusatzleistungen \"{0}\" und \"{1}\" können nicht kombiniert werden.",
						combination.getKey().format(bookingData.getAgbPeriod()),
						combination.getValue().format(bookingData.getAgbPeriod())));
			}
		}
	}
}

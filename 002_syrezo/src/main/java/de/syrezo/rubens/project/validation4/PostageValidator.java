/*
 * Validates the franking (postage payment method) chosen for an order when FREIMACHUNG is
 * requested. checkFranking runs its checks in a fixed order: a missing franking type or one that
 * has expired by the latest shipment date ends the check at once. Then the AFM code, FRANKIT code,
 * accounting number and ZL start number are checked, and a chain of product rules shares an
 * invalid flag so that only the first incompatibility is reported. The goods weight limit runs
 * last, only if no rule failed; for offers the accounting-number and start-number checks are
 * skipped.
 */
package de.syrezo.rubens.project.validation4;

import de.syrezo.validation.id.IdValidator;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.model.shipment.FrankingRequest;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductRegistry;
import de.syrezo.rubens.project.ProductSelection;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

public class PostageValidator {
	private final Order order;

	public PostageValidator(Order order) {
		this.order = order;
	}

	public MessageList validate(Set<CheckSection> requested) {
		MessageCollector messages = new MessageCollector("Frankierung");

		if (requested.contains(CheckSection.FREIMACHUNG)) {
			// Only the first part delivery's franking details are checked.
			checkFranking(order.getFirstPartDeliveryDetails(), messages, order.isOffer());
		}
		
		return messages.getMessages();
	}

	public void checkFranking(FrankingRequest franking, MessageCollector messages, boolean offer) {
		ProductSelection products = order.getProducts();
		
		// Every later check reads the franking type, so a missing one stops here.
		if (franking.getFranking() == null) {
			messages.addError("", "Es ist keine Frankierungsart ausgewählt.");
			return;
		}

		Date expiration = franking.getFranking().getValidUntil();

		// Expired when the latest shipment date is after validUntil. Equal dates are still valid.
		if (expiration != null && order.getFirstPartDelivery().getPostOrder().getLatestDate().compareTo(expiration) > 0) {
			messages.addError("", MessageFormat.format(
					"Die Frankierungsart \"{0}\" kann nur bis zum {1} verwendet werden.", franking.getFranking(),
					DateUtils.formatDate(expiration)));
			return;
		}

		// An empty AFM code is not checked; only a given one must match the region-code format.
		if (Franking.FREISTEMPELUNG.equals(franking.getFranking()) && !TextUtil.isEmpty(franking.getAfmCode())
				&& !IdValidator.isValidRegionCode(franking.getAfmCode())) {
			messages.addError("",
					"Die AFM-Kennung muss aus einem Großbuchstaben gefolgt von sechs Ziffern bestehen.");
		}

		if (Franking.FRANKIT.equals(franking.getFranking()) || franking.getFranking().isFrankierservice()) {
			// The option set drives the message's choice format: one member gives the singular
			// "der Zusatzleistung", more give the plural.
			EnumSet<ProductOption> invalid = EnumSet.of(ProductOption.SCHNELL);
			if (CollectionUtils.containsAny(order.getShipmentDefinition().getFeatures(), invalid)) {
				messages.addError("", MessageFormat.format(
						"Die Frankierungsart \"{0}\" ist bei {2, choice, 1#der Zusatzleistung|1<den Zusatzleistungen} {1} nicht erlaubt.",
						franking.getFranking(), CollectionUtils.joinWithAnd(invalid), invalid.size()));
			}

			// An empty FRANKIT code passes; only a given one must be a valid hex id.
			if (!TextUtil.isEmpty(franking.getFrankitCode()) && !IdValidator.isValidHexId(franking.getFrankitCode())) {
				messages.addError("",
						"Die FRANKIT-Kennung muss aus 10 hexadezimalen Zeichen bestehen, wobei nur Großbuchstaben erlaubt sind.");
			}
		}

		if (Franking.DV_FREIMACHUNG.equals(franking.getFranking()) && !offer) {
			checkAccountingNumber(messages, "", franking.getAccountingNumber());
		}

		// Once a product rule fails, the later rules are skipped, so e.g. ZL with two products
		// reports only the ZL error and not an international one too.
		boolean invalid = false;
		if (Franking.FREIMACHUNGSVERMERK_ZL.equals(franking.getFranking())) {
			// A start number below 1 is an error but does not set invalid, so the product rules
			// still run.
			if (!offer && franking.getStartNumber() < 1) {
				messages.addError("", "Die Startnummer ZL muss größer gleich eins sein,.");
			}
			
			// Fails when more than one product is selected or getInfopostNational is false; e.g.
			// {INFOPOST_NATIONAL, POSTWURF} gives the error.
			if (products.getSelectedProducts().size() > 1 || !products.getInfopostNational()) {
				invalid = true;
				messages.addError("", MessageFormat.format(
						"Die Frankierungsart \"{0}\" ist nur bei \"{1}\" erlaubt.",
						Franking.FREIMACHUNGSVERMERK_ZL, ProductType.INFOPOST_NATIONAL));
			}
		}

		// Each international info product needs a local franking type; the flag stops a second
		// error when both are selected.
		for (ProductType product : EnumSet.of(ProductType.INFOBRIEF_INTERNATIONAL, ProductType.INFOPOST_INTERNATIONAL)) {
			if (!invalid && products.getSelectedProducts().contains(product)
					&& !Franking.getLocalTypes().contains(franking.getFranking())) {
				invalid = true;
				messages.addError("",
						MessageFormat.format("Die Frankierungsart \"{0}\" ist bei \"{1}\" nicht erlaubt.",
								franking.getFranking(), product.getDisplayName(order.getConfig())));
			}
		}

		// Brief zum Kilotarif International needs an internet franking type.
		if (!invalid && !Franking.getInternetTypes().contains(franking.getFranking())
				&& products.getSelectedProducts().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)) {
			invalid = true;
			messages.addError("",
					MessageFormat.format("Die Frankierungsart \"{0}\" ist bei \"{1}\" nicht erlaubt.",
							franking.getFranking(), ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
		}

		// Products sent through the franking service need a direct franking type.
		if (!invalid && products.usesFrankierservice() && !Franking.getDirectTypes().contains(franking.getFranking())) {
			invalid = true;
			messages.addError("", MessageFormat
					.format("Die Frankierungsart \"{0}\" ist bei Briefsendungen nicht erlaubt.", franking.getFranking()));
		}
		
		if (!invalid && products.usesFrankierservice()) {
			checkGoodsWeightLimit(franking, messages);
		}
	}

	/**
	 * Applies only to a franking-service type from AGB_2016 on and to goods shipments heavier than
	 * 500 g; e.g. 501 g is an error, 500 g passes, and only the first such shipment is reported.
	 */
	private boolean checkGoodsWeightLimit(FrankingRequest franking, MessageCollector messages) {
		boolean invalid = false;
		if (franking.getFranking().isFrankierservice()) {
			Mass limit = Mass.ofGrams(500.0);

			// Stops at the first shipment that exceeds the limit
			Iterator<Consignment> it = order.getShipments().iterator();
			while (!invalid && it.hasNext()) {
				Consignment shipment = it.next();

				if (order.getConfig().isAtLeast(AgbPeriod.AGB_2016)
						&& ShipmentType.WARENSENDUNG.equals(shipment.getShipmentType())
						&& shipment.getDimensions().getWeight().isGreaterThan(limit)) {
					invalid = true;
					messages.addError("", MessageFormat.format(
							"Die Frankierungsart \"{0}\" ist bei Warensendungen über {1}\u00a0g nicht erlaubt.",
							franking.getFranking(), limit.grams().intValue()));
				}
			}
		}
		return invalid;
	}

	/**
	 * A valid number is one or more groups of four digits, each optionally followed by any run of
	 * the separators -/;, so "1234", "1234-5678" and "12345678" match while "123" and "12345"
	 * fail.
	 */
	public void checkAccountingNumber(MessageCollector messages, String punkt, String number) {
		if (TextUtil.isEmpty(number)) {
			messages.addError(punkt, "Die Entgeltabrechnungs-Nr. darf nicht leer sein.");
		} else if (!number.matches("(\\d{4}[-/;,]*)+")) {
			// The franking-service area gets a longer message that also names the allowed
			// separators.
			if (ProductRegistry.FRANKIERSERVICE.equals(order.getArea())) {
				messages.addError(punkt, MessageFormat
						.format("Die Entgeltabrechnungs-Nr. \"{0}\" ist ungültig. Die Entgeltabrechnungs-Nr. muss vierstellig sein und mehrere Eingaben dürfen nur durch \"-/;,\" getrennt werden.", number));
			} else {
				messages.addError(punkt, MessageFormat
						.format("Die Entgeltabrechnungs-Nr. \"{0}\" ist ungültig. Die Entgeltabrechnungs-Nr. muss vierstellig sein.", number));
			}
		}
	}
}

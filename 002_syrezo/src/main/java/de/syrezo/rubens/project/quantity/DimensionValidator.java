/*
 * Validates the physical side of an order and returns one MessageList: formats per product and
 * variant, minimum size, heavy international pieces, creative and unwrapped shipments, and
 * Premiumadress. check runs each group only when its CheckSection is in the given set, in a fixed
 * order. Each group fills its own MessageCollector before copying into the shared result. Formats
 * come from TariffFactory for each product under the order's AGB version. When the order has a
 * comparison project, the same calculation on that project is compared with the current base
 * format.
 */
package de.syrezo.rubens.project.quantity;

import de.syrezo.quantity.Mass;
import de.syrezo.booking.Order;
import de.syrezo.postage.booking.model.calculation.infobrief.InfobriefInternationalWeight;
import de.syrezo.postage.booking.model.calculation.infopost.InfopostInternationalWeight;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.delivery.ProductSelector;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.TariffFactory;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.validation.CheckSection;

import java.text.MessageFormat;
import java.util.EnumSet;

public class DimensionValidator {
	private static final String SHIPMENT_LABEL = "Sendung";
	/**
	 * Piece-weight threshold for the international note; checkWeightNote tests it with exceeds,
	 * and the message prints its gram value as an integer, 2000.
	 */
	private static final Mass WEIGHT_LIMIT_GRAMS = Mass.ofGrams(2000.0);
	/**
	 * Taken from the selector once in the constructor; all checks work on this order.
	 */
	private final Order order;
	private ProductSelector context;

	public DimensionValidator(ProductSelector bookingData) {
		context = bookingData;
		order = bookingData.getOrder();
	}

	/**
	 * The variant name is used as field only when a variant is passed and the order has several
	 * shipments; checkUnwrappedSendings passes null, so its errors get an empty field. The text
	 * becomes "<product>: <text>".
	 */
	private void addProductMessage(String text, Consignment traySelection, ProductType product,
			MessageCollector messages) {
		messages.addError(traySelection != null && order.getShipments().isMultiple() ? traySelection.getName() : "",
				String.format("%s: %s", product.toString(), text));
	}

	/**
	 * For each selected product, compares the variant's own format with the base format the tariff
	 * calculates from its dimensions. A null or INVALID own format is an error, using the tariff's
	 * explanation or a generic text when that is empty. A base format ranking above the own format
	 * gives a warning that the larger base product is used.
	 */
	private void checkDimensionsPerProduct(Consignment traySelection, MessageCollector messages) {

		for (ProductType product : order.getProducts().getSelectedProducts()) {
			MessageCollector productMessages = messages
					.withPrefix(product.getDisplayName(order.getConfig()));

			ShipmentFormat sendingSize = traySelection.getFormat(product);
			ShipmentFormat trayBaseSize = baseFormat(order, traySelection, product);
			if (sendingSize == null || ShipmentFormat.INVALID.equals(sendingSize)) {
				productMessages.addError(order.getShipments().isMultiple() ? traySelection.getName() : "",
						StringUtils.isEmpty(formatError(traySelection, product)) ? "Das Format ist ungültig."
								: formatError(traySelection, product));
			} else if (trayBaseSize != null && !ShipmentFormat.INVALID.equals(trayBaseSize)
					&& trayBaseSize.compareTo(sendingSize) > 0) {
				productMessages.addWarning(order.getShipments().isMultiple() ? traySelection.getName() : "",
						String.format(
								"Statt \"%s\" wird das größte Basisprodukt \"%s\" verwendet.",
								sendingSize, trayBaseSize));
			}

			// With a comparison project, its base format is recalculated from its own consignment
			// and reported as info when both are valid and differ from the current base format.
			if (order.getOrderManagement() != null
					&& order.getOrderManagement().getComparisonProject() != null) {
				Order original = order.getOrderManagement().getComparisonProject();
				ShipmentFormat orderSize = baseFormat(original, original.getConsignment(), product);
				if (orderSize != null && !ShipmentFormat.INVALID.equals(orderSize)
						&& !ShipmentFormat.INVALID.equals(trayBaseSize)
						&& !orderSize.equals(trayBaseSize)) {
					productMessages.addInfo("", MessageFormat.format(
							"Das Basisformat \"{0}\" weicht vom ursprünglichen Format \"{1}\" ab.",
							trayBaseSize, orderSize));
				}
			}
			// The per-product collector carries the product's display name as prefix; its messages
			// are copied into the caller's collector once the product is done.
			messages.addAll(productMessages.getMessages());
		}
	}

	/**
	 * The format the variant's dimensions give for the product under the order's terms.
	 */
	private static ShipmentFormat baseFormat(Order order, Consignment consignment, ProductType product) {
		// AgbVersion is found by the name of the order's config constant, so Enum.valueOf throws
		// IllegalArgumentException when AgbVersion has no constant of that name.
		return TariffFactory.create(product, AgbVersion.valueOf(order.getConfig().name())).calculate(
				consignment.getShipmentType(), consignment.getDimensions(), order.getShipmentDefinition().getAdditionalServices());
	}

	/**
	 * Why the variant's dimensions give no format for the product; empty when they give one.
	 */
	private String formatError(Consignment consignment, ProductType product) {
		return TariffFactory.create(product, AgbVersion.valueOf(order.getConfig().name())).describe(
				consignment.getShipmentType(), consignment.getDimensions(), order.getShipmentDefinition().getAdditionalServices());
	}

	/**
	 * Sections are independent; a set holding none of MASSE, SENDUNGSART, UMHUELLUNGSLOS or
	 * PREMIUMADRESS yields an empty list.
	 */
	public MessageList check(EnumSet<CheckSection> validationSet) {
		MessageList results = new MessageList();
		if (validationSet.contains(CheckSection.MASSE)) {
			checkDimensions(results);
		}
		if (validationSet.contains(CheckSection.SENDUNGSART)) {
			checkCreativeSendings(results);
		}
		if (validationSet.contains(CheckSection.UMHUELLUNGSLOS)) {
			checkUnwrappedSendings(results);
		}
		if (validationSet.contains(CheckSection.PREMIUMADRESS)) {
			checkPremiumAddress(results);
		}
		return results;
	}

	private void checkDimensions(MessageList results) {
		MessageCollector messages = new MessageCollector("Maße");
		// With several shipments each variant is checked and named in its messages; otherwise only
		// the order's single consignment is checked.
		if (order.getShipments().isMultiple()) {
			for (Consignment tray : order.getShipments()) {
				checkDimensionsPerProduct(tray, messages);
			}
		} else {
			checkDimensionsPerProduct(order.getConsignment(), messages);
		}
		// These two checks are order-wide, run once after the per-variant loop, and share the
		// "Maße" heading.
		checkMinimumSize(messages);
		checkWeightNote(messages);
		results.addAll(messages.getMessages());
	}

	private void checkMinimumSize(MessageCollector messages) {
		// Only orders with special products get the minimum-size check, and it looks at the main
		// consignment only.
		if (!order.getProducts().hasSpecialProducts()) {
			return;
		}
		// The first two values are the 140 mm length and 90 mm width named in the error text.
		ItemDimensions minimumSize = ItemDimensions.of(140.0, 90.0, 1.0,
				1.0);
		if (!order.getConsignment().getDimensions().isAtLeast(minimumSize)) {
			messages.addError("",
					"Internationale Sendungen müssen mindestens 140 mm lang und 90 mm breit sein.");
		}
	}

	private void checkWeightNote(MessageCollector messages) {
		// Stays null unless some piece weight exceeds the limit; only whether it is null decides
		// the message, its value is never printed.
		Mass weight = null;
		if (order.getProducts().isProductSelected(ProductType.INFOPOST_INTERNATIONAL)) {
			// A single-variant INFOPOST_INTERNATIONAL uses the heaviest shipment weight; otherwise
			// the piece weight comes from InfopostInternationalWeight.
			if (context.isNotMultiVariant(ProductType.INFOPOST_INTERNATIONAL)) {
				weight = order.getShipments().getMaxWeight().exceeds(WEIGHT_LIMIT_GRAMS)
						? order.getShipments()
								.getMaxWeight() : null;
			} else {
				InfopostInternationalWeight calc = new InfopostInternationalWeight(order);
				if (calc.getPieceWeight().exceeds(WEIGHT_LIMIT_GRAMS)) {
					weight = calc.getPieceWeight();
				}
			}
		}
		// INFOBRIEF_INTERNATIONAL is weighed only when Infopost did not already trigger, so the
		// note appears once even with both products selected.
		if (weight == null && order.getProducts().isProductSelected(ProductType.INFOBRIEF_INTERNATIONAL)) {
			InfobriefInternationalWeight calc = new InfobriefInternationalWeight(order);
			if (calc.getPieceWeight().exceeds(WEIGHT_LIMIT_GRAMS)) {
				weight = calc.getPieceWeight();
			}
		}
		if (weight != null) {
			messages.addInfo("Gewicht",
					MessageFormat.format(
							"Bitte beachten Sie, dass bei internationalem Versand mit einem Stückgewicht über {0}\u00a0g nur Bücher, Broschüren, Kataloge und Prospekte versendet werden dürfen.",
							WEIGHT_LIMIT_GRAMS.grams().intValue()));
		}
	}

	private void checkCreativeSendings(MessageList results) {
		MessageCollector messages = new MessageCollector(SHIPMENT_LABEL);
		// The KREATIV test does not depend on the product, so with KREATIV set each selected
		// product is judged on its own. Products outside INFOPOST_NATIONAL, KATALOGEINZELVERSAND,
		// INFOBRIEF_NATIONAL and INFOPOST_INTERNATIONAL get an error, INFOPOST_INTERNATIONAL gets
		// a warning, and the rest get nothing.
		for (ProductType product : order.getProducts().getSelectedProducts()) {
			if (order.getShipmentDefinition().getAdditionalServices()
					.contains(ProductOption.KREATIV)) {
				if (!EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND,
						ProductType.INFOBRIEF_NATIONAL, ProductType.INFOPOST_INTERNATIONAL)
						.contains(product) && !ProductType.INFOPOST_INTERNATIONAL.equals(product)) {
					messages.addError("",
							"\"Kreativ\"-Sendungen können nur als nicht automationsfähige "
									+ ProductType.INFOPOST_NATIONAL.getDisplayName(order.getConfig())
									+ " bzw. in bestimmte Länder als "
									+ ProductType.INFOPOST_INTERNATIONAL.getDisplayName(order.getConfig())
									+ " versendet werden.");
				} else if (ProductType.INFOPOST_INTERNATIONAL.equals(product)) {
					messages.addWarning("",
							"\"Kreativ\"-Sendungen benötigen individuelle Absprachen und können nur in bestimmte Länder als "
									+ ProductType.INFOPOST_INTERNATIONAL.getDisplayName(order.getConfig())
									+ " versendet werden.");
				}
			}
		}
		results.addAll(messages.getMessages());
	}

	private void checkUnwrappedSendings(MessageList results) {
		MessageCollector messages = new MessageCollector(SHIPMENT_LABEL);
		// With UMHUELLUNGSLOS selected, every selected product other than INFOPOST_NATIONAL gets
		// its own error.
		for (ProductType product : order.getProducts().getSelectedProducts()) {
			if (order.getShipmentDefinition().getAdditionalServices()
					.contains(ProductOption.UMHUELLUNGSLOS)
					&& !ProductType.INFOPOST_NATIONAL.equals(product)) {
				addProductMessage(
						String.format(
								"Sendungen ohne Umhüllungen können nur als %s versendet werden.",
								ProductType.INFOPOST_NATIONAL.getDisplayName(order.getConfig())),
						null, product, messages);
			}
		}
		results.addAll(messages.getMessages());
	}

	private void checkPremiumAddress(MessageList results) {
		// Without PREMIUMADRESS_BASIS there is nothing to check and nothing is added to results.
		if (!order.getShipmentDefinition().getAdditionalServices()
				.contains(ProductOption.PREMIUMADRESS_BASIS)) {
			return;
		}
		MessageCollector messages = new MessageCollector(SHIPMENT_LABEL);
		// Franking is read from the first part delivery only; these errors pass null as field.
		if (!order.getFirstPartDeliveryDetails().getFranking().allowsPremiumAddress()) {
			messages.addError(null, String.format(
					"Premiumadress ist bei der Frankierungsart \"%s\" nicht erlaubt.",
					order.getFirstPartDeliveryDetails().getFranking().getLabel()));
		}
		// One error per selected product whose type does not allow Premiumadress.
		for (ProductType product : order.getProducts().getSelectedProducts()) {
			if (!product.allowsPremiumAddress()) {
				messages.addError(null, String.format(
						"Premiumadress ist bei %s nicht erlaubt.",
						product.getDisplayName(order.getConfig())));
			}
		}
		results.addAll(messages.getMessages());
	}

}

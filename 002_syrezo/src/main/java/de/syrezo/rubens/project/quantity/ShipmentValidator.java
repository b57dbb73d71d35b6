/*
 * Runs the full validation of a booking and returns one list with duplicates removed. It starts
 * from the ProjectValidator base result and adds the results of many specialised validators. All
 * validators are built once in the constructor from the same ProductSelector or its order, and
 * validate calls them in a fixed order with the same section set. Handover, delivery-day, pickup
 * and pallet-plan checks run per part delivery when the order has part deliveries, and then only
 * with TEILEINLIEFERUNG requested. When the order has none, they run once for the first part
 * delivery.
 */
package de.syrezo.rubens.project.quantity;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.order.AmOrderValidator;
import de.syrezo.rubens.project.delivery.ProductSelector;
import de.syrezo.rubens.project.briefe.kilotarif.ui.BriefeZumKilotarifPage;
import de.syrezo.rubens.project.briefe.kilotarif.validation.BriefeZumKilotarifValidator;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.DeliveryDayValidator;
import de.syrezo.rubens.project.validation.HandoverValidator;
import de.syrezo.rubens.project.validation4.OfferValidator;
import de.syrezo.rubens.project.validation.PalletPlanValidator;
import de.syrezo.rubens.project.validation.PayerValidator2;
import de.syrezo.rubens.project.validation.PaymentValidator;
import de.syrezo.rubens.project.validation4.PickupValidator;
import de.syrezo.rubens.project.validation.ProductValidator;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.project.validation.SenderValidator;
import de.syrezo.rubens.project.validation.SenderValidator2;
import de.syrezo.rubens.project.validation.TermsValidator;

import java.util.EnumSet;

public class ShipmentValidator extends ProjectValidator {
	private final ProductValidator generalChecks;
	private final SenderValidator stampChecks;
	private final SenderValidator2 productChecks;
	private final PayerValidator2 formatChecks;
	private final PaymentValidator postageChecks;
	private final HandoverValidator shipmentChecks;
	private final DeliveryDayValidator deliveryChecks;
	private final ShipmentCheck specialChecks;
	private final PickupValidator postageRules;
	private final DimensionValidator weightChecks;
	private final DeadlineValidator addressChecks;
	private final ShippingValidator contentChecks;
	private final QuantityChecker priceChecks;
	private final ContainerValidator sizeChecks;
	private final AmOrderValidator serviceChecks;
	private final FreimachungNotice insuranceChecks;
	private final BriefeZumKilotarifValidator internationalChecks;
	private final ProductChecker bundleChecks;
	/**
	 * May be null; validate then returns only the base result.
	 */
	private final Order order;
	private final ShipmentTypeCheck packagingChecks;
	private final TermsValidator deadlineChecks;
	private final OfferValidator labelChecks;
	private AdditionalServiceValidator additionalServiceChecks;

	/**
	 * Creates every validator eagerly. Some receive the selector, others only its order; the
	 * Kilotarif validator works on a BriefeZumKilotarifPage built from the order.
	 */
	public ShipmentValidator(ProductSelector bookingData) {
		super(bookingData);
		order = bookingData.getOrder();
		generalChecks = new ProductValidator(bookingData);
		stampChecks = new SenderValidator(bookingData);
		productChecks = new SenderValidator2(bookingData);
		formatChecks = new PayerValidator2(bookingData);
		postageChecks = new PaymentValidator(order);
		shipmentChecks = new HandoverValidator();
		deadlineChecks = new TermsValidator(bookingData);
		postageRules = new PickupValidator(bookingData);
		deliveryChecks = new DeliveryDayValidator(bookingData);
		specialChecks = new ShipmentCheck(bookingData);
		weightChecks = new DimensionValidator(bookingData);
		additionalServiceChecks = new AdditionalServiceValidator(bookingData);
		addressChecks = new DeadlineValidator(order);
		contentChecks = new ShippingValidator(order);
		sizeChecks = new ContainerValidator(order);
		priceChecks = new QuantityChecker(order);
		serviceChecks = new AmOrderValidator(order);
		insuranceChecks = new FreimachungNotice(order);
		internationalChecks = new BriefeZumKilotarifValidator(new BriefeZumKilotarifPage(order));
		bundleChecks = new ProductChecker(bookingData);
		packagingChecks = new ShipmentTypeCheck(bookingData);
		labelChecks = new OfferValidator(bookingData);

	}

	@Override
	public MessageList validate(EnumSet<CheckSection> sections) {
		MessageList messages = super.validate(sections);
		// Without an order only the messages of super.validate are returned.
		if (order == null) {
			return messages;
		}
		messages.addAll(generalChecks.validate(sections));
		messages.addAll(stampChecks.validate(sections));
		messages.addAll(productChecks.validate(sections));
		messages.addAll(postageChecks.validate(sections));
		messages.addAll(formatChecks.validate(sections));
		if (order.hasPartDeliveries()) {
			if (sections.contains(CheckSection.TEILEINLIEFERUNG)) {
				for (PartDelivery partDelivery : order.getPartDeliveries()) {
					MessageCollector partMessages = new MessageCollector(partDelivery.getName());
					// A part delivery that is no longer editable gets only an info that the AM
					// system is already processing it, and none of the checks.
					if (partDelivery.isEditable()) {
						messages.addAll(shipmentChecks.validateHandover(partMessages, sections,
								partDelivery.getPostOrder(), order.isReady()));
						messages.addAll(deliveryChecks.validate(partMessages, sections, partDelivery.getPostOrder()));
						// The last argument is true while the first part delivery's post order is
						// unconfirmed; the same flag is used for every part.
						messages.addAll(postageRules.validate(partMessages, sections, partDelivery,
								!order.getFirstPartDelivery().getPostOrder().isConfirmed()));
						// A new PalletPlanValidator is made per call, and its messages use the
						// "Gebindeplan" prefix under the part's collector.
						messages.addAll(new PalletPlanValidator().validateBundlePlan(sections,
								partMessages.withPrefix("Gebindeplan"), partDelivery.getPostOrder()));
					} else {
						partMessages.addInfo("",
								"Die Einlieferung kann nicht mehr verändert werden, da sie bereits im AM-System weiterverarbeitet wird.");
						messages.addAll(partMessages.getMessages());
					}
				}
			}
		} else {
			// Without part deliveries, the first part delivery stands for the whole order in the
			// four checks below.
			MessageCollector handoverMessages = new MessageCollector("Übergabe");
			messages.addAll(shipmentChecks.validateHandover(null, sections,
					order.getFirstPartDelivery().getPostOrder(), order.isReady()));
			messages.addAll(deliveryChecks.validate(handoverMessages, sections,
					order.getFirstPartDelivery().getPostOrder()));
			messages.addAll(postageRules.validate(handoverMessages, sections, order.getFirstPartDelivery(),
					!order.getFirstPartDelivery().getPostOrder().isConfirmed()));
			messages.addAll(new PalletPlanValidator().validateBundlePlan(sections,
					handoverMessages.withPrefix("Gebindeplan"), order.getFirstPartDelivery().getPostOrder()));
		}
		// These order-wide validators run after the handover checks, whether or not part
		// deliveries exist.
		messages.addAll(deadlineChecks.validate(sections));
		messages.addAll(specialChecks.checkProperties(sections));
		messages.addAll(weightChecks.check(sections));
		messages.addAll(additionalServiceChecks.check(sections));
		messages.addAll(addressChecks.check(sections));
		messages.addAll(bundleChecks.check(sections));
		messages.addAll(sizeChecks.check(sections));
		messages.addAll(contentChecks.check(sections));
		messages.addAll(priceChecks.checkQuantities(sections));
		messages.addAll(serviceChecks.validate(sections));
		messages.addAll(insuranceChecks.validate(sections));
		// The Kilotarif checks run only when that product is selected.
		if (order.getProducts().isProductSelected(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)) {
			messages.addAll(internationalChecks.check(sections));
		}
		messages.addAll(packagingChecks.check(sections));
		messages.addAll(labelChecks.validate(sections));
		// withoutDuplicates is applied once to the merged list of all validators, not to each
		// partial result.
		return messages.withoutDuplicates();
	}

}

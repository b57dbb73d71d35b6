/*
 * Wires every section validator of a press project to one entry point. The constructor builds each
 * validator once, either from the project model or from the order read from it. validate runs the
 * base ProjectValidator checks, then appends each validator's message list in a fixed order. The
 * order captured at construction is the shared state: it decides whether anything beyond the base
 * checks runs, and the handover, pickup and pallet-plan checks get its first part delivery on
 * every call. The merged list is returned with duplicates removed.
 */
package de.syrezo.rubens.project.validation2;

import de.syrezo.booking.Order;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.order.AmOrderValidator;
import de.syrezo.rubens.project.quantity.QuantityChecker;
import de.syrezo.rubens.project.quantity.ShipmentTypeCheck;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.FormValidator;
import de.syrezo.rubens.project.validation.HandoverValidator;
import de.syrezo.rubens.project.validation.PalletPlanValidator;
import de.syrezo.rubens.project.validation.PayerValidator2;
import de.syrezo.rubens.project.validation.PaymentValidator;
import de.syrezo.rubens.project.validation.PresseQuantityValidator;
import de.syrezo.rubens.project.validation4.PickupValidator;
import de.syrezo.rubens.project.validation4.PostageValidator;
import de.syrezo.rubens.project.validation.ProductValidator;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.project.validation.SenderValidator;
import de.syrezo.rubens.project.validation.SenderValidator2;
import de.syrezo.rubens.project.validation.TermsValidator;
import de.syrezo.rubens.project.validation.AusgabeValidator;
import de.syrezo.rubens.project.validation.BeilagenValidator;
import de.syrezo.rubens.project.validation.ShippingPlanValidator;
import de.syrezo.rubens.project.validation.SizeValidator;
import de.syrezo.rubens.project.validation.TitleValidator;

import java.util.EnumSet;

/**
 * Merges the messages of all section validators for an order. Each validator filters by the
 * requested CheckSections itself.
 */
public class PresseValidator extends ProjectValidator {

	private final ProductValidator productValidator;
	private final TitleValidator titleValidator;
	private final AusgabeValidator editionValidator;
	private final PresseQuantityValidator quantityValidator;
	private final BeilagenValidator enclosureValidator;
	private final SenderValidator senderValidator;
	private final SenderValidator2 senderValidator2;

	/**
	 * Takes no context in its constructor. validate passes it the post order of the first part
	 * delivery and the order's ready flag on each call.
	 */
	private final HandoverValidator handoverValidator;
	private final SizeValidator sizeValidator;
	/**
	 * Declared as PickupValidator but built as an AbholungValidator, so any override in that
	 * subtype is the one that runs.
	 */
	private final PickupValidator pickupValidator;

	private final PayerValidator2 payerValidator2;
	private PaymentValidator shipmentTypeValidator;
	private final ShippingPlanValidator shippingPlanValidator;
	private final ExtraServiceValidator extraServiceValidator;
	private final PostageValidator postageValidator;
	private final FormValidator formValidator;
	private final QuantityChecker quantityCheck;
	private final ShipmentTypeCheck shipmentTypeCheck;
	private final TermsValidator termsValidator;
	/**
	 * Read once in the constructor. Because the field is final, validate keeps using this order
	 * even if the project later returns another one.
	 */
	private final Order shipment;

	private final AmOrderValidator amOrderValidator;

	public PresseValidator(final ProjectModel project) {
		super(project);

		// Assigned before the validators below because the payment, postage, form, quantity and AM
		// order validators are built from this order. If it were assigned later, they would
		// receive null.
		this.shipment = project.getOrder();
		productValidator = new ProductValidator(project);
		titleValidator = new TitleValidator(project);
		this.editionValidator = new AusgabeValidator(project);
		this.quantityValidator = new PresseQuantityValidator(project);
		this.enclosureValidator = new BeilagenValidator(project);
		this.senderValidator = new SenderValidator(project);
		senderValidator2 = new SenderValidator2(project);
		this.handoverValidator = new HandoverValidator();
		termsValidator = new TermsValidator(project);
		this.sizeValidator = new SizeValidator(project);
		this.pickupValidator = new AbholungValidator(project);
		this.payerValidator2 = new PayerValidator2(project);
		// When the project has no order, this validator receives null, but validate returns before
		// running it.
		shipmentTypeValidator = new PaymentValidator(shipment);
		shippingPlanValidator = new ShippingPlanValidator(project);
		extraServiceValidator = new ExtraServiceValidator(project);
		postageValidator = new PostageValidator(shipment);
		formValidator = new FormValidator(shipment);
		shipmentTypeCheck = new ShipmentTypeCheck(project);
		quantityCheck = new QuantityChecker(shipment);
		amOrderValidator = new AmOrderValidator(shipment);
	}

	@Override
	public MessageList validate(final EnumSet<CheckSection> checks) {
		// The base project messages are always returned. The remaining validators read from the
		// order, so without one they are not run.
		MessageList messages = super.validate(checks);
		if (shipment == null)
			return messages;
		messages.addAll(productValidator.validate(checks));
		messages.addAll(titleValidator.validateTitle(checks));
		messages.addAll(editionValidator.validate(checks));
		messages.addAll(quantityValidator.validateQuantities(checks));
		messages.addAll(enclosureValidator.validate(checks));
		messages.addAll(senderValidator.validate(checks));
		messages.addAll(senderValidator2.validate(checks));
		// Handover, pickup and pallet plan all look at the bundles of the first part delivery
		// only.
		messages.addAll(handoverValidator.validateHandover(null, checks, shipment.getFirstPartDelivery().getPostOrder(),
				shipment.isReady()));

		// Adds an error only when AGB is requested and the terms resolved from the order's date
		// differ from the project's terms.
		messages.addAll(termsValidator.validate(checks));
		messages.addAll(sizeValidator.validateDimensions(checks));
		// Pickup and pallet plan get new collectors here, so their messages carry the "Übergabe"
		// and "Gebindeplan" prefixes.
		messages.addAll(pickupValidator.validate(new MessageCollector("Übergabe"), checks,
				shipment.getFirstPartDelivery(), true));
		// A fresh PalletPlanValidator is made on each call, so no state carries over between
		// validations.
		messages.addAll(
				new PalletPlanValidator().validateBundlePlan(checks, new MessageCollector("Gebindeplan"),
						shipment.getFirstPartDelivery().getPostOrder()));

		// Payer and payment checks apply only when billing is enabled for the project.
		if (project.isPaymentEnabled()) {
			messages.addAll(payerValidator2.validate(checks));
			messages.addAll(shipmentTypeValidator.validate(checks));
		}
		messages.addAll(quantityCheck.checkQuantities(checks));
		// Unlike the others, this validator is called through buildReport. It adds nothing unless
		// VERSANDPLAN is requested and a country has a shipping plan with a destination list.
		messages.addAll(shippingPlanValidator.buildReport(checks));
		messages.addAll(extraServiceValidator.validateExtraServices(checks));
		messages.addAll(postageValidator.validate(checks));
		messages.addAll(formValidator.validate(checks));
		messages.addAll(shipmentTypeCheck.validate(checks));
		// Runs last, so its messages come after those of every other section in the result.
		messages.addAll(amOrderValidator.validate(checks));
		// Several validators can report the same message, so duplicates are dropped after merging.
		// The order of the addAll calls sets the order of the remaining messages.
		return messages.withoutDuplicates();
	}

}

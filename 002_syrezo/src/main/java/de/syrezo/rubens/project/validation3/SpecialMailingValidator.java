/*
 * Validates a Postwurfspezial project step by combining the base ProjectValidator checks with a
 * fixed series of specialised validators. The constructor builds every sub-validator once from the
 * step, so one instance reuses them, and any state they hold, across validate calls. validate
 * starts from the base messages, appends each sub-validator's list in a fixed order only when the
 * step has an order, and returns the combined list through withoutDuplicates.
 */
package de.syrezo.rubens.project.validation3;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.quantities.SpecialMailingStep;
import de.syrezo.rubens.project.quantity.ShipmentTypeCheck;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.DeliveryDayValidator;
import de.syrezo.rubens.project.validation.FormValidator;
import de.syrezo.rubens.project.validation.HandoverValidator;
import de.syrezo.rubens.project.validation4.OfferValidator;
import de.syrezo.rubens.project.validation.PalletPlanValidator;
import de.syrezo.rubens.project.validation4.PickupValidator;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.project.validation.SenderValidator;
import de.syrezo.rubens.project.validation.SenderValidator2;
import de.syrezo.rubens.project.validation.SpecialMailingShipmentValidator;
import de.syrezo.rubens.project.validation.TermsValidator;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.validation.Agb2013Rule;
import de.syrezo.rubens.project.validation.PalletStorageValidator;

import java.util.EnumSet;
import java.util.Set;

/**
 * The main class validating a project.
 */
public class SpecialMailingValidator extends ProjectValidator {
	/**
	 * The order of the project
	 */
	private final Order project2;
	
	private final SenderValidator surchargeRules;
	private final SenderValidator2 mailRules;
	private QuantityValidator quantityValidator;
	private final PalletPlanValidator shipmentRules;
	private final PickupValidator addressRules;
	private final OrderDataValidator orderDataValidator;
	private final FormValidator handoverRules;
	private DeliveryDayValidator tariffRules;
	private TermsValidator deliveryRules;
	private HandoverValidator packagingRules;
	private final PalletStorageValidator pickupValidator;
	private final Agb2013Rule agbValidator;
	private final SpecialMailingShipmentValidator shipmentValidator;
	private final OfferValidator stockRules;
	private ShipmentTypeCheck serviceRules;

	/**
	 * Creates a new validator for a project
	 * @param context a project step
	 */
	public SpecialMailingValidator(SpecialMailingStep context) {
		super(context);
		// The order is fetched once here and kept; FormValidator and the per-call arguments in
		// validate all use this reference.
		this.project2 = context.getOrder();
		surchargeRules = new SenderValidator(context);
		mailRules = new SenderValidator2(context);
		quantityValidator = new QuantityValidator(context);
		shipmentRules = new PalletPlanValidator();
		addressRules = new PickupValidator(context);
		orderDataValidator = new OrderDataValidator(context);
		packagingRules = new HandoverValidator();
		tariffRules = new DeliveryDayValidator(context);
		deliveryRules = new TermsValidator(context);
		shipmentValidator = new SpecialMailingShipmentValidator(context);
		agbValidator = new Agb2013Rule(context);
		pickupValidator = new PalletStorageValidator(context);
		handoverRules = new FormValidator(project2);
		stockRules = new OfferValidator(context);
		serviceRules = new ShipmentTypeCheck(context);
	}
		
	@Override
	public MessageList validate(EnumSet<CheckSection> sections) {
		MessageList result = super.validate(sections);
		
		// Without an order none of the sub-validators run and only the base class messages are
		// returned, since most calls below dereference project2.
		if (project2 != null) {
			result.addAll(surchargeRules.validate(sections));
			result.addAll(mailRules.validate(sections));
			// Handover also receives project2.isReady(), so its outcome depends on whether the
			// order is ready as well as on the first part delivery's post order.
			result.addAll(packagingRules.validateHandover(null, sections, project2.getFirstPartDelivery().getPostOrder(), project2.isReady()));
			result.addAll(tariffRules.validate(null, sections, project2.getFirstPartDelivery().getPostOrder()));
			
			result.addAll(deliveryRules.validate(sections));
			result.addAll(orderDataValidator.validate(sections));
			
			// PickupValidator gets its own collector labelled "Übergabe" and a flag that is true
			// only without pallet storage; the next line's PalletStorageValidator reads the same
			// flag to reject pallet storage for MIKRO or MINI variants when ABHOLUNG is checked.
			result.addAll(addressRules.validate(new MessageCollector("Übergabe"), sections, project2.getFirstPartDelivery(), 
					!project2.getFirstPartDelivery().getPostOrder().isPalletStorage()));
			result.addAll(pickupValidator.validate(sections));
			result.addAll(shipmentValidator.validate(sections));
			
			// The cast only widens EnumSet to Set; QuantityValidator adds messages only when the
			// MENGEN section is requested and the agreement is after AGB 2017.
			result.addAll(quantityValidator.validate((Set<CheckSection>) sections));
			
			result.addAll(shipmentRules.validateUnits(sections, project2));
			// For Agb2013Rule, usesDirectDebitOrCheck is true only when the configuration is after
			// AGB 2013 and the agreement is not final.
			result.addAll(agbValidator.validate(sections));

			result.addAll(serviceRules.validate(sections));
			result.addAll(handoverRules.validate(sections));
			result.addAll(stockRules.validate(sections));

		}

		return result.withoutDuplicates();
	}
}

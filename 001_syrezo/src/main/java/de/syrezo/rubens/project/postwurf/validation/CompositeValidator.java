/*
 * Runs the sub-validators of a Postwurf project against one set of check sections and gathers
 * their messages into a single result. The constructor builds each sub-validator once, some from
 * the whole project and some from its order alone, and validate reuses them on every call.
 * validate starts from the base class's result and, only when the project had an order at
 * construction, adds each sub-validator's result in a fixed sequence before finishing it. Three of
 * the calls take the handover points of the order's first part delivery. PackagingPlanChecks alone
 * is created anew on each call.
 */
package de.syrezo.rubens.project.postwurf.validation;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.validation.ProductionValidator;
import de.syrezo.rubens.project.quantities.PostwurfProject;
import de.syrezo.rubens.project.validation.BasicChecks;
import de.syrezo.rubens.project.validation.ContactChecks;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.DocumentChecks;
import de.syrezo.rubens.project.validation.FormulareValidator;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.validation.OfferValidator;
import de.syrezo.rubens.project.validation.PackagingChecks;
import de.syrezo.rubens.project.validation.PackagingPlanChecks;
import de.syrezo.rubens.project.validation.PickupChecks;
import de.syrezo.rubens.project.validation.PickupValidator;
import de.syrezo.rubens.project.validation.ValidatorBase;
import de.syrezo.rubens.project.validation.ZahlungValidator;

import java.util.EnumSet;

/**
 * Fasst alle Teilvalidatoren eines Postwurf-Projekts zusammen.
 */
public class CompositeValidator extends MenuActions {

	/**
	 * Built once in the constructor and reused by every validate call. Field names and types
	 * differ, e.g. priceChecks holds the WeightValidator and routeChecks the ZahlungValidator.
	 */
	private final BasicChecks basicChecks;
	private final ContactChecks contactChecks;
	private final ValidatorBase deliveryChecks;

	private final ZahlungValidator routeChecks;
	private final WeightValidator priceChecks;
	private final QuantityValidator countChecks;
	private final PackagingChecks packagingChecks;
	private final PickupChecks pickupChecks;
	private final OrderDataValidator startpointChecks;
	private final PickupValidator surchargeChecks;
	private final DocumentChecks documentChecks;
	private final FormulareValidator dateChecks;
	private final OfferValidator packagingPlanChecks;

	/**
	 * Not final, but in this class it is assigned only in the constructor.
	 */
	private ProductionValidator productChecks;

	/**
	 * Read once from the project when the object is built. validate tests it for null and skips
	 * every sub-validator when it is absent.
	 */
	private final MailingProject order;

	public CompositeValidator(PostwurfProject project) {
		super(project);

		// Read before the sub-validators are built, because ZahlungValidator, WeightValidator and
		// QuantityValidator take the order rather than the project.
		this.order = project.getOrder();

		basicChecks		= new BasicChecks(project);
		contactChecks	= new ContactChecks(project);

		deliveryChecks		= new ValidatorBase(project);

		routeChecks		= new ZahlungValidator(order);

		priceChecks		= new WeightValidator(order);
		countChecks		= new QuantityValidator(order);

		packagingChecks = new PackagingChecks();

		pickupChecks	= new PickupChecks(project);

		startpointChecks	= new OrderDataValidator(project);
		surchargeChecks		= new PickupValidator(project);

		documentChecks	= new DocumentChecks(project);
		dateChecks		= new FormulareValidator(project);

		packagingPlanChecks	= new OfferValidator(project);

		productChecks = new ProductionValidator(project);
	}


	/**
	 * Validierung aller Module. Die Meldungen der Teilvalidatoren werden
	 * in einem Ergebnis gesammelt.
	 */
	@Override
	public ValidationResult validate(EnumSet<CheckSection> types) {
		// The base class's result is the starting point, and each sub-validator's result is added
		// to it in the sequence below.
		ValidationResult result = super.validate(types);

		// Without an order only the base class's messages are returned. The calls below read the
		// first part delivery from the order.
		if (order != null) {
			result.addAll(basicChecks.validate(types));
			result.addAll(contactChecks.validate(types));

			result.addAll(priceChecks.validate(types));

			result.addAll(routeChecks.validate(types));

			result.addAll(deliveryChecks.validate(types));

			result.addAll(countChecks.validate(types));

			// The first argument is passed as null. The handover points and the order-management
			// flag both come from the order.
			result.addAll(packagingChecks.validate(null, types,
					order.getFirstPartDelivery().getHandoverPoints(),
					order.hasActiveOrderManagement()
			));

			result.addAll(startpointChecks.validate(types));

			// The last argument tells the validator whether that delivery has a handover at all.
			result.addAll(surchargeChecks.validate(new ValidationReportBuilder("Übergabe"), types,
						order.getFirstPartDelivery(),
						order.getFirstPartDelivery().getHandoverPoints().getHandover() != null));

			// Built on each call instead of being held in a field, and given its own report
			// builder titled "Gebindeplan".
			result.addAll(new PackagingPlanChecks().validate(types,
					new ValidationReportBuilder("Gebindeplan"),
					order.getFirstPartDelivery().getHandoverPoints()));

			result.addAll(documentChecks.validate(types));

			result.addAll(pickupChecks.validate(null, types,
					order.getFirstPartDelivery().getHandoverPoints()));

			result.addAll(dateChecks.validate(types));
			// OfferValidator is invoked through validateOffer, not validate.
			result.addAll(packagingPlanChecks.validateOffer(types));

			result.addAll(productChecks.validate(types));
		}

		// finish() is applied to the combined result even when there was no order and only the
		// base class's messages are present.
		return result.finish();
	}

}

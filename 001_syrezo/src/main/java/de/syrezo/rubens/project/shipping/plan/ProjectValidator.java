/*
 * Runs every section validator of a project plan and merges their findings into one result. The
 * constructor creates each sub-validator once. Most receive the plan, while payment, postage and
 * exchange receive the plan's mailing. validate starts from the result of the MenuActions base
 * class and appends each sub-result in a fixed order, passing the requested section set unchanged.
 * A null mailing stops the checks right after the base result. The base and payment checks run
 * only when the item is marked for sending.
 */
package de.syrezo.rubens.project.shipping.plan;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.ordersync.ExchangeValidator;
import de.syrezo.rubens.project.validation.ProductionValidator;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.ContextValidator;
import de.syrezo.rubens.project.validation.ExtrasValidator;
import de.syrezo.rubens.project.validation.FormulareValidator;
import de.syrezo.rubens.project.validation.FrankierungValidator;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.validation.OptionsValidator;
import de.syrezo.rubens.project.validation.PackagingPlanValidator;
import de.syrezo.rubens.project.validation.PickupValidator;
import de.syrezo.rubens.project.validation.SpecialsValidator;
import de.syrezo.rubens.project.validation.ValidatorBase;
import de.syrezo.rubens.project.validation.WeightValidator;
import de.syrezo.rubens.project.validation.ZahlungValidator;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;

import java.util.EnumSet;

/**
 * This class checks the project for completeness and consistency.
 * 
 * It provides validations for each section.
 */
public class ProjectValidator extends MenuActions
{

	/**
	 * Each validator field is bound to the plan or mailing given to the constructor and is reused
	 * on every validate call.
	 */
	private final SectionChecker sectionChecker;

	private final IssueValidator issues;

	private final QuantityValidator quantities;

	private final InsertValidator inserts;

	private final ExtrasValidator extras;

	private final WeightValidator weights;

	private final OptionsValidator options;

	private final DimensionValidator dimensions;

	private final PickupValidator pickup;

	private final ValidatorBase baseValidator;

	private final ShippingPlanChecker shippingPlan;

	private final GroupChecker groupChecks;

	private final FrankierungValidator postage;

	private final FormulareValidator forms;

	private final ProductionValidator production;

	private final ContainerValidator containers;

	private final ContextValidator context;

	private final SpecialsValidator specials;

	private final ExchangeValidator exchange;

	private ZahlungValidator payment;

	/**
	 * Read once at construction and possibly null. The validators built from it receive that value
	 * as is, but validate never calls them when it is null.
	 */
	private final MailingProject mailing;


	public ProjectValidator(final ProjectPlan project)
	{
		super(project);
		// Taken before the sub-validators are created because three of them are built from it.
		this.mailing = project.getMailing();
		this.context = new ContextValidator(project);
		this.sectionChecker = new SectionChecker(project);
		this.issues = new IssueValidator(project);
		this.quantities = new QuantityValidator(project);
		this.inserts = new InsertValidator(project);
		this.extras = new ExtrasValidator(project);
		this.weights = new WeightValidator(project);
		// OptionsValidator is the one validator created without the plan; it gets its inputs as
		// validate arguments.
		this.options = new OptionsValidator();
		this.specials = new SpecialsValidator(project);
		this.dimensions = new DimensionValidator(project);
		this.pickup = new PickupValidator(project);
		this.baseValidator = new ValidatorBase(project);
		this.payment = new ZahlungValidator(this.mailing);
		this.shippingPlan = new ShippingPlanChecker(project);
		this.groupChecks = new GroupChecker(project);
		this.postage = new FrankierungValidator(this.mailing);
		this.forms = new FormulareValidator(project);
		this.production = new ProductionValidator(project);
		this.containers = new ContainerValidator(project);
		this.exchange = new ExchangeValidator(this.mailing);
	}


	/**
	 * Performs all predefined validations.
	 * 
	 * @param option
	 *            the options to check
	 * @return the list of notices
	 */
	@Override
	public ValidationResult validate(final EnumSet<CheckSection> option)
	{
		// The base result is the object that collects all later results and is returned.
		final ValidationResult result = super.validate(option);

		if (this.mailing == null)
		{
			// Checks are not possible without the mailing
			return result;
		}

		// The order of these calls sets the order of messages before consolidation.
		result.addAll(this.context.validate(option));
		result.addAll(this.sectionChecker.validate(option));
		result.addAll(this.issues.validate(option));
		result.addAll(this.quantities.validate(option));
		result.addAll(this.inserts.validate(option));
		result.addAll(this.extras.validate(option));
		result.addAll(this.weights.validate(option));
		// The first argument is passed as null. The handover delivery relies on the mailing
		// being non-null, which the early return guarantees.
		result.addAll(this.options.validate(null, option, this.mailing.getHandover().getDelivery(),
			true));
		result.addAll(this.specials.validate(option));
		result.addAll(this.dimensions.validate(option));
		// The pickup check receives a fresh "Übergabe" section and the mailing's handover.
		result.addAll(this.pickup.validate(new ValidationReportBuilder("Übergabe"), option,
			this.mailing.getHandover(), true));
		// A new PackagingPlanValidator is created on each call and writes into its own
		// "Gebindeplan" section.
		result.addAll(new PackagingPlanValidator().validate(option, new ValidationReportBuilder("Gebindeplan"), this.mailing
			.getHandover().getDelivery()));
		// The base and payment checks run only when the order goes to the order management.
		if (this.item.isSendToAm())
		{
			// Additional validations when enabled
			result.addAll(this.baseValidator.validate(option));
			result.addAll(this.payment.validate(option));
		}
		result.addAll(this.containers.validate(option));
		result.addAll(this.shippingPlan.buildReport(option));
		result.addAll(this.groupChecks.validate(option));
		result.addAll(this.postage.validate(option));
		result.addAll(this.forms.validate(option));
		result.addAll(this.production.validate(option));
		result.addAll(this.exchange.validate(option));
		// The combined result passes through consolidate before it is returned.
		return result.consolidate();
	}
}

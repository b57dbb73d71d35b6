package de.syrezo.rubens.project.postage.validation;

import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.postage.ShippingController;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.AddressValidator;
import de.syrezo.rubens.project.validation.MenuActions;

import java.util.EnumSet;

/**
 * The checks of a shipping order: its sender, and each validator checks the product and handling
 * it is made for (Infopost BZE, Infopost with customs, letters BZE with customs, letters BZA with
 * customs) and reports nothing for the others.
 */
public class ValidationRules extends MenuActions {

	private final InfopostBaseProductValidator infopost;

	private final InfopostValidator infopostItems;

	private final SmallBriefDvValidator smallBrief;

	private final DvBriefValidator dvBrief;

	public ValidationRules(ShippingController context) {
		super(context);
		this.infopost = new InfopostBaseProductValidator(context);
		this.infopostItems = new InfopostValidator(context);
		this.smallBrief = new SmallBriefDvValidator(context);
		this.dvBrief = new DvBriefValidator(context);
	}

	@Override
	public ValidationResult collectRules(EnumSet<CheckSection> sections) {
		ValidationResult result = super.collectRules(sections);
		result.addAll(new AddressValidator(item).validate(sections));
		result.addAll(infopost.createReport(sections));
		result.addAll(infopostItems.createReport(sections));
		result.addAll(smallBrief.createReport(sections));
		result.addAll(dvBrief.createReport(sections));
		return result;
	}
}

/*
 * Extends the pickup check with a warning for international projects that request a pickup. The
 * superclass result comes first. Messages the collector holds after that step, including the added
 * warning, are then appended to the returned list.
 */
package de.syrezo.rubens.project.validation2;

import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.rubens.project.presse.ProjectModel;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation4.PickupValidator;

import java.util.EnumSet;

class AbholungValidator
extends PickupValidator {
	AbholungValidator(ProjectModel context) {
		super(context);
	}

	@Override
	public MessageList validate(MessageCollector messages, EnumSet<CheckSection> sections, PartDelivery value, boolean mandatory) {
		MessageList list = super.validate(messages, sections, value, mandatory);
		if (sections.contains(CheckSection.ABHOLUNG)) {
			// The context is cast to ProjectModel, so this validator must be built with a project
			// model.
			ProjectModel model = (ProjectModel)this.context;
			if (model.isInternational() && model.isPickupRequested()) {
				messages.addWarning(null, "Bitte beachten Sie, dass kein Standardverfahren für die Abholung von internationalen Sendungen existiert.");
			}
		}
		list.addAll(messages.getMessages());
		return list;
	}
}

package de.syrezo.rubens.project.briefe.kilotarif.validation;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.briefe.kilotarif.ui.BriefeZumKilotarifPage;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation4.ProjectValidator;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.util.EnumSet;
import java.util.Set;

/**
 * Checks a project of Briefe zum Kilotarif international: the base project checks and its own,
 * which the shipment check of a combined booking runs alone.
 */
public class BriefeZumKilotarifValidator extends ProjectValidator {

	private final BriefeZumKilotarifPage page;

	public BriefeZumKilotarifValidator(BriefeZumKilotarifPage page) {
		super(page);
		this.page = page;
	}

	@Override
	public MessageList validate(EnumSet<CheckSection> sections) {
		MessageList messages = super.validate(sections);
		messages.addAll(check(sections));
		return messages;
	}

	/**
	 * The product needs shipments, and its letters are booked only with a standard delivery.
	 */
	public MessageList check(Set<CheckSection> sections) {
		MessageCollector messages = new MessageCollector(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.toString());
		if (sections.contains(CheckSection.MENGEN)
				&& !page.hasSendungen(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)) {
			messages.addError("", "Es sind keine Sendungen angegeben.");
		}
		if (sections.contains(CheckSection.EINLIEFERUNG) && !page.isStandardAllowed()) {
			messages.addError("", "Briefe zum Kilotarif können nur mit Standardeinlieferung gebucht werden.");
		}
		return messages.getMessages();
	}
}

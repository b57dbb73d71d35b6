/*
 * Gathers shipment messages for a Postwurfspezial step by running checkAutomation,
 * checkTrackAndMatch and checkGoGreen from AdditionalServiceRules in turn, all writing into one
 * collector labelled "Sendung".
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.quantities.SpecialMailingStep;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.util.EnumSet;

public class SpecialMailingShipmentValidator {

	private SpecialMailingStep context;

	public SpecialMailingShipmentValidator(SpecialMailingStep context) {
		this.context = context;
	}
	
	public MessageList validate(EnumSet<CheckSection> sections) {
		MessageCollector result = new MessageCollector("Sendung");
		
		// Rules and collector are created anew on each call, so no messages carry over from an
		// earlier validate call.
		AdditionalServiceRules surcharges = new AdditionalServiceRules(context);
		surcharges.checkAutomation(sections, result, ProductType.POSTWURFSPEZIAL);
		surcharges.checkTrackAndMatch(sections, result, ProductType.POSTWURFSPEZIAL);
		surcharges.checkGoGreen(sections, result, ProductType.POSTWURFSPEZIAL);
		
		return result.getMessages();
	}
}

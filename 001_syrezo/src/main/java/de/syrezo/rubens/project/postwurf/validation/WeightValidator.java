/*
 * Checks the first shipment's weight against a Postwurf tariff limit when the SENDUNGSART section
 * is requested. It writes to a report titled with the product type's localized name, and it
 * returns an empty report when the section is not requested.
 */
package de.syrezo.rubens.project.postwurf.validation;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.tariff.StandardRules;
import de.syrezo.quantity.Mass;

import java.text.MessageFormat;
import java.util.EnumSet;

public class WeightValidator {

	private final MailingProject order;

	public WeightValidator(MailingProject order) {
		this.order = order;
	}

	public ValidationResult validate(EnumSet<CheckSection> types) {
		ValidationReportBuilder report = new ValidationReportBuilder(ProductType.POSTWURF.localizedName(order.getAgbVersion()));

		// basic content checks
		if (types.contains(CheckSection.SENDUNGSART)) checkMaxWeight(report);

		return report.build();
	}

	/**
	 * Prüfung des maximalen Sendungsgewichts
	 */
	private void checkMaxWeight(ValidationReportBuilder report) {
		StandardRules rules = null;

		Mass confWeight = Mass.ZERO;

		// Only orders with area type C are checked. Other orders, and orders without a terms
		// version, get no message.
		if (order.isAreaTypeC()) {
			AgbVersion agb = order.getAgbVersion();

			if (agb == null) return;

			rules = (StandardRules) agb.getInfo().findService(ProductType.POSTWURF.getProductClass());

			// BRIEFABHOLER uses the small-piece limit. Any other variant, or no variant, uses the
			// large-piece limit.
			if (order.getShipmentDefinition().getVariant() != null
					&& order.getShipmentDefinition().getVariant().equals(ProductVariant.BRIEFABHOLER)) {
				confWeight = rules.getSmallPieceLimit();
			}
			else {
				confWeight = rules.getLargePieceLimit();
			}

			Mass weight = order.getFirstShipment().getSize().getWeight();

			// A weight equal to the limit passes. The message shows the variant and the limit
			// converted to grams.
			if (weight.isGreaterThan(confWeight)) {
				report.addError("Gewicht", MessageFormat.format("Das maximale Sendungsgewicht beträgt bei \"{0}\" {1} g.", order.getShipmentDefinition().getVariant(), Double.valueOf(confWeight.getGrams().doubleValue())));
			}
		}
	}

}

/*
 * Validates DV franking for large letter mailings. When the quantity section is requested and the
 * BZA customs flag is set, it runs the inherited large-mailing checks and supplies the per-sender
 * part, with one report section for each distinct originator.
 */
package de.syrezo.rubens.project.postage.validation;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.mailopt.validation.StringChecks;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.postage.ShippingController;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.FrankierungValidator;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Prüft Daten für eine DV-Freimachung.
 *
 */
class DvBriefValidator extends LargeBriefValidator {

	DvBriefValidator(ShippingController context) {
		super(context);
	}

	public ValidationResult createReport(EnumSet<CheckSection> filter) {
		ValidationReportBuilder report = new ValidationReportBuilder("Mengen");
		// Otherwise the report stays empty but still carries the "Mengen" title.
		if (filter.contains(CheckSection.MENGEN) && context.isBzaWithCustoms()) {
			addChecks(report);
		} // else nichts
		return report.build();
	}

	@Override
	protected void checkCustomerAccounts(ValidationReportBuilder report) {
		Set<Party> customers = new HashSet<Party>();

		for (ShipmentPosition position : context.getPositions(ProductType.BRIEF_NATIONAL, null, Franking.DV_FREIMACHUNG)) {
			Party customer = position.getOriginator();
			// The set removes duplicate senders, so a sender with several positions gets one
			// section; this relies on Party's equals and hashCode. Positions without an originator
			// are skipped.
			if (customer != null && !customers.contains(customer)) {
				customers.add(customer);
				ValidationReportBuilder mini = report.section(customer.toString());
				if (!StringChecks.isValidCustomerNumber(customer.getCustomerNumber())) {
					mini.addMessage("Post-Kundennummer", "Der Absender besitzt keine g\u00fcltige Post-Kundennummer.");
				}

				FrankierungValidator frankierungValidator = new FrankierungValidator(context.getOrder());
				// The billing number comes from the first position seen for this sender, and its
				// findings go into the outer report rather than the sender section.
				frankierungValidator.checkBillingNumber(report, "DV-Entgeltabrechnungsnummer", position.getClearanceNumber());

				// Emptiness is judged on the sender's aggregated total, not on this single
				// position.
				ShipmentPosition mine = context.findAggregatedPosition(ProductType.BRIEF_NATIONAL, null, Franking.DV_FREIMACHUNG, customer);
				checkNoShipments(mine, mini);

				report.addResult(mini.build());
			}
		}
	}
}

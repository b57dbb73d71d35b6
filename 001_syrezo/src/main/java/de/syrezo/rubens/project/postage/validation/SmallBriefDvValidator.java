/*
 * Runs the small-mailing letter checks for DV franking when the quantity section is requested and
 * the BZE customs flag is set. It adds per-sender checks of the customer number, the billing
 * number and the sender's aggregated quantity.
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

class SmallBriefDvValidator extends SmallBriefValidator {

	SmallBriefDvValidator(ShippingController context) {
		super(context);
	}

	public ValidationResult createReport(EnumSet<CheckSection> filter) {
		ValidationReportBuilder report = new ValidationReportBuilder("Mengen");
		// Unless both conditions hold, the returned report is empty apart from its "Mengen" title.
		if (filter.contains(CheckSection.MENGEN) && context.isBzeWithCustoms()) {
			addChecks(report);
		} // else nichts
		return report.build();
	}

	@Override
	protected void checkCustomerAccounts(ValidationReportBuilder report) {
		Set<Party> customers = new HashSet<Party>();

		for (ShipmentPosition position : context.getPositions(ProductType.BRIEF_NATIONAL, null, Franking.DV_FREIMACHUNG)) {
			Party customer = position.getOriginator();
			// The set keeps one section per distinct originator, based on Party equality;
			// positions with a null originator produce nothing.
			if (customer != null && !customers.contains(customer)) {
				customers.add(customer);
				ValidationReportBuilder mini = report.section(customer.toString());
				if (!StringChecks.isValidCustomerNumber(customer.getCustomerNumber())) {
					mini.addMessage("Post-Kundennummer", "Der Absender besitzt keine g\u00fcltige Post-Kundennummer.");
				}

				FrankierungValidator frankierungValidator = new FrankierungValidator(context.getOrder());
				// Only the first position of each sender supplies the clearance number, and the
				// result lands in the outer report, not in the sender's section.
				frankierungValidator.checkBillingNumber(report, "DV-Entgeltabrechnungsnummer", position.getClearanceNumber());

				// An empty aggregated total for this sender is reported inside its section.
				ShipmentPosition mine = context.findAggregatedPosition(ProductType.BRIEF_NATIONAL, null, Franking.DV_FREIMACHUNG, customer);
				checkNoShipments(mine, mini);

				report.addResult(mini.build());
			}
		}
	}
}

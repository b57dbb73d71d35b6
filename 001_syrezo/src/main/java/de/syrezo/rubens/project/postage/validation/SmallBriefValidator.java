/*
 * Checks for letter deliveries below mass-mailing size. They follow the same sequence as the large
 * variant but without the shipping-plan check, with lower minimums and a preadvice note above 1000
 * shipments.
 */
package de.syrezo.rubens.project.postage.validation;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.postage.ShippingController;

/**
 * Validiert die Daten für eine nicht massenhafte Standardbriefeinlieferung.
 *
 */
abstract class SmallBriefValidator extends BriefValidatorBase {

	private static final int PREADVICE_LIMIT = 1000;

	protected SmallBriefValidator(ShippingController context) {
		super(context);
	}

	protected void addChecks(ValidationReportBuilder report) {
		for (ShipmentFormat format : STANDARD_FORMATS) {
			ShipmentPosition sub = context.findUnmatchedPosition(ProductType.BRIEF_NATIONAL, format);
			checkMinimumCount(sub, report);
		}

		ShipmentPosition allPosition = context.findUnmatchedPosition(ProductType.BRIEF_NATIONAL, null);
		checkNoShipments(allPosition, report);
		checkPreadviceRequired(allPosition, report);

		// Sender checks run before the franking-service numbers, so their messages come first in
		// the report.
		checkCustomerAccounts(report);
		checkServiceParticipation(report);
	}

	/**
	 * Mindermengen für bestimmte Formate
	 */
	@Override
	protected int minimumCountFor(ShipmentFormat format) {
		// Example: KOMPAKT with 120 shipments is below 250 and is reported, while MAXI with 120
		// passes its minimum of 100. Other formats return 0 and are never reported.
		switch (format) {
		case STANDARD:
		case KOMPAKT:
		case POSTKARTE:
			return 250;
		case GROSS:
		case MAXI:
			return 100;
		default:
			return 0;
		}
	}

	@Override
	protected int preadviceThreshold() {
		return PREADVICE_LIMIT;
	}

	protected abstract void checkCustomerAccounts(ValidationReportBuilder report);
}

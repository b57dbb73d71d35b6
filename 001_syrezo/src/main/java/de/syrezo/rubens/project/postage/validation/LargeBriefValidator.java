/*
 * Checks for mass letter mailings. addChecks applies per-format minimums to unmatched positions
 * and validates the franking-service shipping plan. It then checks the overall total for emptiness
 * and preadvice, hands the sender checks to subclasses, and finally checks the franking-service
 * numbers.
 */
package de.syrezo.rubens.project.postage.validation;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.postage.ShippingController;

import java.text.MessageFormat;

/**
 * Prüft Daten für eine Masseneinlieferung von Briefen.
 *
 */
abstract class LargeBriefValidator extends BriefValidatorBase {
	private static final int LARGE_MAILING_LIMIT = 25000;

	protected LargeBriefValidator(ShippingController context) {
		super(context);
	}

	protected void addChecks(ValidationReportBuilder report) {
		for (ShipmentFormat format : STANDARD_FORMATS) {
			// Unmatched positions are used for the minimums and the total, whereas the
			// franking-service position is looked up by its franking.
			ShipmentPosition sub = context.findUnmatchedPosition(ProductType.BRIEF_NATIONAL, format);
			checkMinimumCount(sub, report);
		}

		ShipmentPosition fsPosition = context.findPosition(ProductType.BRIEF_NATIONAL, null, Franking.FRANKIERSERVICE);
		checkShippingPlan(report, fsPosition);

		ShipmentPosition allPosition = context.findUnmatchedPosition(ProductType.BRIEF_NATIONAL, null);
		checkNoShipments(allPosition, report);
		checkPreadviceRequired(allPosition, report);

		checkCustomerAccounts(report);
		checkServiceParticipation(report);
	}

	/**
	 * Mindermengen für bestimmte Formate
	 */
	@Override
	protected int minimumCountFor(ShipmentFormat format) {
		// Formats outside these five return 0, which disables the minimum check for them. Example:
		// GROSS with 300 shipments is below 500 and is reported.
		switch (format) {
		case STANDARD:
		case KOMPAKT:
		case POSTKARTE:
			return 5000;
		case GROSS:
		case MAXI:
			return 500;
		default:
			return 0;
		}
	}

	@Override
	protected int preadviceThreshold() {
		// The preadvice note appears only above 25000, so exactly 25000 shipments yield none.
		return LARGE_MAILING_LIMIT;
	}

	/**
	 * Stellt sicher, dass nur Regionen im Frankierservice angegeben wurden.
	 * @param report Bericht
	 * @param position Position
	 */
	private void checkShippingPlan(ValidationReportBuilder report, ShipmentPosition position) {
		Destinations map = position.getShippingSchedule();
		// A missing schedule is accepted. Every destination key that is not a RoutingRegion gets
		// its own message, so one plan may produce several.
		if (map != null) {
			for (int i = 0; i < map.size(); i++) {
				ZipArea zoneArea = map.getKey(i);
				if (!(zoneArea instanceof RoutingRegion)) {
					report.addMessage("Versandplan", MessageFormat.format("Der Versandplan enth\u00e4lt das ung\u00fcltige Ziel \"{0}\".", zoneArea));
				}
			}
		}
	}

	protected abstract void checkCustomerAccounts(ValidationReportBuilder report);
}

/*
 * Shared checks for letter validators: whether shipments are present, the minimum count per
 * format, and the participation and supplement numbers when franking service is used. Subclasses
 * supply the minimum for each format and call these checks from their own addChecks. Every finding
 * goes into the report builder passed in.
 */
package de.syrezo.rubens.project.postage.validation;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.mailopt.validation.StringChecks;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.postage.ShippingController;

import java.text.MessageFormat;
import java.util.EnumSet;

/**
 * Allgemeine Prüfungen für Briefprodukte.
 *
 */
abstract class BriefValidatorBase extends ValidatorBase {

	/**
	 * Formats that get a minimum-count check one by one; as an EnumSet it iterates in the enum's
	 * declaration order, not in the order listed here.
	 */
	protected static final EnumSet<ShipmentFormat> STANDARD_FORMATS =
			EnumSet.of(ShipmentFormat.STANDARD
					, ShipmentFormat.KOMPAKT
					, ShipmentFormat.GROSS
					, ShipmentFormat.MAXI
					, ShipmentFormat.POSTKARTE);

	protected ShippingController context;

	protected BriefValidatorBase(ShippingController context) {
		this.context = context;
	}

	protected void checkNoShipments(ShipmentPosition position, ValidationReportBuilder report) {
		if (position.getQuantity() <= 0) {
			report.addMessage("Sendungen", "Es sind keine Sendungen angegeben.");
		}
	}

	protected void checkMinimumCount(ShipmentPosition position, ValidationReportBuilder report) {
		// A minimum of 0 means the check can never fire, since no quantity is both above 0 and
		// below 0; empty positions are left to checkNoShipments. Example with a minimum of 250: a
		// quantity of 200 is reported, while 0 and 250 are not.
		int minimum = minimumCountFor(position.getFormat());
		if (position.getQuantity() > 0 && position.getQuantity() < minimum) {
			report.addMessage(
					position.getFormat().shortName(ProductType.BRIEF_NATIONAL)
					, MessageFormat.format("Es m\u00fcssen mindestens {0} Sendungen eingeliefert werden.", minimum));
		}
	}

	protected abstract int minimumCountFor(ShipmentFormat format);

	protected void checkServiceParticipation(ValidationReportBuilder report) {
		// The numbers are checked only once the franking-service position has shipments.
		if (context.findPosition(ProductType.BRIEF_NATIONAL, null, Franking.FRANKIERSERVICE).getQuantity() > 0) {
			if ("".equals(context.getPostageAccount())) {
				report.addMessage(Franking.FRANKIERSERVICE.getLabel(), "Es ist keine Teilnahmenummer angebeben.");
			} else if (!StringChecks.isValidParticipationNumber(context.getPostageAccount())) {
				report.addMessage(Franking.FRANKIERSERVICE.getLabel(), MessageFormat.format("Die Teilnahmenummer \"{0}\" ist ung\u00fcltig.", context.getPostageAccount()));
			}
			if ("".equals(context.getPostageOwner())) {
				report.addMessage(Franking.FRANKIERSERVICE.getLabel(), "Es ist keine Erg\u00e4nzungsnummer angebeben.");
			} else if (!StringChecks.isValidSupplementNumber(context.getPostageOwner()) || context.getPostageOwner().length() != 3) {
				report.addMessage(Franking.FRANKIERSERVICE.getLabel(), MessageFormat.format("Die Erg\u00e4nzungsnummer \"{0}\" ist ung\u00fcltig.", context.getPostageOwner()));
			}
		}
	}

}

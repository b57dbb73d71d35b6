/*
 * Validates Infopost data per article when the BZE customs flag is set. Each position gets its own
 * section with shipment, single-fee and weight checks. Each format's total is then checked against
 * the 250 minimum and the preadvice threshold of 1000.
 */
package de.syrezo.rubens.project.postage.validation;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.postage.ShippingController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Überprüft Infopost-Daten je Artikel.
 *
 */
class InfopostValidator extends InfopostValidatorBase {

	InfopostValidator(ShippingController context) {
		super(context);
	}

	public ValidationResult createReport(EnumSet<CheckSection> filter) {
		ValidationReportBuilder report = new ValidationReportBuilder();
		if (context.isBzeCustoms()) {
			if (filter.contains(CheckSection.MENGEN)) {
				ValidationReportBuilder mini = new ValidationReportBuilder("Mengen");

				Collection<ShipmentPosition> items = context.getPositions(ProductType.INFOPOST_NATIONAL, null, null);
				// An empty list gets one message with an empty field name, and the loops below
				// still run.
				if (items.size() == 0) {
					mini.addMessage("", "Es sind keine Mengen angegeben.");
				}
				for (ShipmentPosition position : items) {
					ValidationReportBuilder sub = mini.section(position.getName());
					checkItem(position, sub);
					mini.addResult(sub.build());
				}
				for (ShipmentFormat format : context.getFormats(ProductType.INFOPOST_NATIONAL)) {
					ShipmentPosition position = context.findPosition(ProductType.INFOPOST_NATIONAL, format);
					// Findings for format totals go into the quantity section itself, not into an
					// article subsection.
					checkMinimumCount(position, mini);
					checkPreadviceRequired(position, mini);
				}

				report.addResult(mini.build());
			}

			if (filter.contains(CheckSection.FORMULARE_AGB)) {
				addDeliveryNotice(report);
			}
		}
		return report.build();
	}

}

/*
 * Validates the Infopost base-product delivery note when BZE is selected. In the quantity section
 * it flags more than one base product, then checks the total. Only if the total has shipments does
 * it check the preadvice threshold of 1000, and each format's 250 minimum and weight limit. The
 * forms section adds a note that the delivery lists must be enclosed.
 */
package de.syrezo.rubens.project.postage.validation;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.postage.ShippingController;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

/**
 * Validiert die Daten für den Infopost- bzw. Dialogpost-Einlieferungsschein.
 *
 */
class InfopostBaseProductValidator extends InfopostValidatorBase {

	InfopostBaseProductValidator(ShippingController context) {
		super(context);
	}

	public ValidationResult createReport(EnumSet<CheckSection> filter) {
		ValidationReportBuilder report = new ValidationReportBuilder();
		if (context.isBzeSelected()) {
			if (filter.contains(CheckSection.MENGEN)) {
				ValidationReportBuilder mini = new ValidationReportBuilder("Mengen");

				if (hasMultipleBaseProducts()) {
					mini.addMessage(null, "Es kann nur ein Basisprodukt je Absender eingetragen werden.");
				}

				ShipmentPosition position = context.findPosition(ProductType.INFOPOST_NATIONAL, null);
				// checkHasShipments returns false for a zero or negative quantity, which skips the
				// preadvice and per-format checks.
				if (checkHasShipments(position, mini)) {
					checkPreadviceRequired(position, mini);
	
					for (ShipmentFormat format : context.getFormats(ProductType.INFOPOST_NATIONAL)) {
						ShipmentPosition sub = context.findPosition(ProductType.INFOPOST_NATIONAL, format);
						// Each format gets its own subsection, which is built and added back after
						// its checks.
						ValidationReportBuilder formatMini = mini.section(format.shortName(ProductType.INFOPOST_NATIONAL));
						checkMinimumCount(sub, formatMini);
						checkWeightLimit(sub, formatMini);
						mini.addResult(formatMini.build());
					}
				}

				report.addResult(mini.build());
			}

			if (filter.contains(CheckSection.FORMULARE_AGB)) {
				addDeliveryNotice(report);
			}
		}
		return report.build();
	}

	/**
	 * Findet heraus, ob mehrere Einträge ohne Formatangabe angegeben wurden.
	 * @return {@code true}, falls in mehr als einem Eintrag ein Wert steht
	 */
	private boolean hasMultipleBaseProducts() {
		// Stops at the second position with a positive quantity. Example: quantities 0, 300, 0, 50
		// return true on the fourth, while 0, 300 returns false.
		boolean found = false;
		for (ShipmentPosition item : context.getPositions(ProductType.INFOPOST_NATIONAL, null)) {
			if (item.getQuantity() > 0) {
				if (found) {
					return true;
				} else {
					found = true;
				}
			}
		}
		return false;
	}

}

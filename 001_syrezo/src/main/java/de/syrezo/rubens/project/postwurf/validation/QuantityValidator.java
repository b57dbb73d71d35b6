/*
 * Checks distribution points, shipment counts, package weight and special conditions for Postwurf
 * orders when the MENGEN section is requested. validate first checks that every point is named. If
 * the order's variant is among the product formats of the Postwurf tariff rules, it runs the
 * quantity checks, and only when those pass does it ask the pricer for a minimum-value surcharge.
 * The special-conditions check runs in every case. Offers skip the naming and packaging checks and
 * get empty field labels.
 */
package de.syrezo.rubens.project.postwurf.validation;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.pricing.distribution.DistributionPointList;
import de.syrezo.franking.MailingProject;
import de.syrezo.pricing.distribution.DistributionPoint;
import de.syrezo.pricing.distribution.DistributionPricer;
import de.syrezo.pricing.distribution.DistributionPricerFactory;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.tariff.StandardRules;

import java.text.MessageFormat;
import java.util.Set;

public class QuantityValidator {

	/**
	 * Field label for one distribution point, followed by its name or "<leer>".
	 */
	private static final String DISTRIBUTION_POINT_PREFIX = "Verteilstelle.";
	/**
	 * Upper bound on the average weight per package at one distribution point.
	 */
	private static final Mass MAX_PACKAGE_WEIGHT = Mass.ofKilograms(10d);
	/**
	 * Minimum total quantity across all points when Startpunktselektion is both allowed and
	 * chosen.
	 */
	private static final int MIN_TOTAL_QUANTITY = 250000;
	private final MailingProject order;

	public QuantityValidator(MailingProject order) {
		this.order = order;
	}

	public ValidationResult validate(Set<CheckSection> types) {
		ValidationReportBuilder report = new ValidationReportBuilder("Mengen");

		// basic content checks
		if (!types.contains(CheckSection.MENGEN)) return report.build();

		// Runs for every variant, independent of the product-format test below.
		checkDistributionPoints(report);

		// && short-circuits: quantities are checked only for a listed variant, and the minimum
		// order value only when checkQuantities returns true.
		if (getProduct().getProductFormats().contains(order.getShipmentDefinition().getVariant())
			&& checkQuantities(report)) {

			checkMinimumOrderValue(report);
		}

		checkSpecialConditions(report);

		return report.build();
	}

	private void checkDistributionPoints(ValidationReportBuilder report) {
		// name not required for offer
		if (order.isOffer()) return;

		// The cast throws ClassCastException if the POSTWURF quantities are of another type.
		DistributionPointList points = (DistributionPointList) order.getQuantities().forProduct(ProductType.POSTWURF);

		for (int i = 0; i < points.getPointCount(); i++) {
			// At most one error is reported however many points lack a name, because the loop
			// stops at the first one.
			if (StringUtils.isEmpty(points.getPoint(i).getName())) {
				report.addError("Verteilstellen", "Es sind nicht alle Verteilstellen bezeichnet.");
				break;
			}
		}

	}

	private void checkMinimumOrderValue(ValidationReportBuilder report) {
		DistributionPricer pricer = DistributionPricerFactory.createDistributionPricer(order, false);
		// A positive surcharge means the base price is not reached; zero adds nothing. It is
		// reported as info, not as an error.
		Money missing = pricer.minimumPriceSurcharge();

		if (missing.isPositive()) {
			report.addInfo(null, "Sie erreichen nicht den Mindestauftragswert von "
					+ pricer.getBasePrice().toString() + " und müssen "
					+ missing.toString() + " aufzahlen."
			);
		}
	}

	private boolean checkQuantities(ValidationReportBuilder report) {
		DistributionPointList points = (DistributionPointList) order.getQuantities().forProduct(ProductType.POSTWURF);
		boolean hasError = false;

		// With no points the per-point checks are skipped, but the Startpunktselektion and
		// pre-announcement checks below still run.
		if (points.getPointCount() < 1) {
			report.addError("Verteilstellen", "Es sind keine Verteilstellen angegeben.");
			hasError = true;
		}
		else if (order.getShipmentDefinition().getVariant().equals(ProductVariant.ALLE_HAUSHALTE)
				|| order.getShipmentDefinition().getVariant().equals(ProductVariant.HAUSHALTE_MIT_TAGESPOST)
				|| order.getShipmentDefinition().getVariant().equals(ProductVariant.SAEMTLICHE_HAUSHALTE)) {
			// For these three variants every failing point reports its own errors, and the loop
			// does not stop early.
			for (int i = 0; i < points.getPointCount(); i++) {
				DistributionPoint point = points.getPoint(i);

				if (point.getQuantity() == 0) {
					report.addError(pointLabel(point), "Es wurden keine Sendungen angegeben.");
					hasError = true;
				}

				if (!checkPackaging(point, report)) hasError = true;
			}
		}
		else if (order.getShipmentDefinition().getVariant().equals(ProductVariant.BRIEFABHOLER)) {
			// BRIEFABHOLER checks collector quantities instead. Any other variant skips the
			// per-point checks.
			hasError = checkPoints(report, points);
		}

		// check min quantity with Startpunktselektion
		if (getProduct().getAllowedAddOns().contains(ProductOption.STARTPUNKTSELEKTION)
				&& order.getShipmentDefinition().getOptions().contains(ProductOption.STARTPUNKTSELEKTION)
				&& points.getGesamt() < MIN_TOTAL_QUANTITY) {
			// Example: with Startpunktselektion allowed and chosen and 200000 items in total,
			// 200000 < 250000 gives this error and fails the method.
			report.addError("", MessageFormat.format("Bei {0} beträgt die Mindestmenge {1} Sendungen.", ProductOption.STARTPUNKTSELEKTION.formatLabel(order.getAgbVersion()), MIN_TOTAL_QUANTITY));
			hasError = true;
		}

		// Vorankündigung an das elektronische Auftragsmanagement

		if (order.getAgbVersion().isAfter(AgbVersion.AGB_2023_2)) {
			// For terms after AGB_2023_2 this warning appears regardless of quantity. For later
			// terms up to AGB_2023_2 it appears only above 5000 items. Neither warning sets
			// hasError.
			report.addWarning("", MessageFormat.format("Bei {0} ist 7 Tage vor Abholung/Einlieferung eine Vorankündigung an das elektronische Auftragsmanagement der Deutschen Post erforderlich.", ProductType.POSTWURF.localizedName(order.getAgbVersion())));
		}
		else if (points.getGesamt() > 5000 && order.getAgbVersion().isAfter(AgbVersion.AGB_2022_2)) {
			report.addWarning("", "Bei mehr als 5.000 Sendungen ist 7 Tage vor Abholung/Einlieferung eine Vorankündigung an das elektronische Auftragsmanagement der Deutschen Post erforderlich.");
		}

		// True means no error. validate uses it to decide whether to check the minimum order
		// value.
		return !hasError;
	}

	private StandardRules getProduct() {
		return (StandardRules) order.getAgbVersion().getInfo().findService(ProductType.POSTWURF.getProductClass());
	}

	private String pointLabel(DistributionPoint point) {
		// Offers get an empty label because distribution point names are not required for them.
		if (order.isOffer()) return "";

		return new StringBuilder(DISTRIBUTION_POINT_PREFIX).append(pointName(point)).toString();
	}

	/**
	 * Returns true when an error was found, the reverse of checkQuantities and checkPackaging,
	 * which return true on success.
	 */
	private boolean checkPoints(ValidationReportBuilder report, DistributionPointList points) {
		boolean hasError = false;

		for (int i = 0; i < points.getPointCount(); i++) {
			DistributionPoint point = points.getPoint(i);

			if (point.getCollectorQuantity() == 0) {
				report.addError(pointLabel(point), "Es wurden keine Sendungen angegeben.");
				hasError = true;
			}

			if (!checkPackaging(point, report)) hasError = true;
		}

		return hasError;
	}

	private void checkSpecialConditions(ValidationReportBuilder report) {
		// This is an error only when both special conditions, the price and the deduction given by
		// hand, are set. One condition or none passes.
		if (order.getUnaddressed().getManualAmount() == null || order.getUnaddressed().getManualAmount().isZero()) return;
		if (order.getUnaddressed().getManualDeduction() == null || order.getUnaddressed().getManualDeduction().isZero()) return;

		report.addError("Sonderkonditionen", "Es darf immer nur eine der Sonderkonditionen gewährt werden.");
	}

	private String pointName(DistributionPoint point) {
		// Names that StringUtils.isEmpty treats as empty are shown as "<leer>".
		return ! StringUtils.isEmpty(point.getName()) ? point.getName() : "<leer>";
	}

	private boolean checkPackaging(DistributionPoint point, ValidationReportBuilder report) {
		// packaging quantity not required for offer
		if (order.isOffer()) return true;

		boolean hasError = false;
		int packageCount = point.getAnzahlGebinde();

		// Zero packages is an error, so the average weight below is computed only for a nonzero
		// count.
		if (packageCount == 0) {
			report.addError(pointLabel(point), "Es wurden keine Gebinde angegeben.");
			hasError = true;
		}
		else {
			int quantity;

			if (order.getShipmentDefinition().getVariant().equals(ProductVariant.BRIEFABHOLER))
				quantity = point.getCollectorQuantity();
			else
				quantity = point.getQuantity();

			// Average package weight is the first shipment's piece weight × quantity ÷ package
			// count. Example: 20 g × 1000 ÷ 2 = 10 kg is not greater than the 10 kg limit and
			// passes, while 3 packages of 20 g × 1600 (about 10.7 kg each) fail.
			Mass weight = order.getFirstShipment().getSize().getWeight();

			weight = weight.multiply(quantity);
			weight = weight.divide(packageCount);

			if (weight.isGreaterThan(MAX_PACKAGE_WEIGHT)) {
				report.addError(pointLabel(point), MessageFormat.format("Das Gewicht eines Gebindes darf {0} kg nicht überschreiten.", Double.valueOf(MAX_PACKAGE_WEIGHT.getKilograms().doubleValue())));
				hasError = true;
			}
		}

		return ! hasError;
	}

}

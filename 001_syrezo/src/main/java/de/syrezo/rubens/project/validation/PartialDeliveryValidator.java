/*
 * Builds the report for partial deliveries or, when that section is not requested, for the
 * handover, naming the report accordingly. The TEILEINLIEFERUNG section runs the partial delivery
 * checks: product restriction, count, last-partial marking, date order, date span and freight
 * discounts. The EINLIEFERUNG section adds the INFOPOST_NATIONAL-only rule and the pallet pickup
 * rule. Every check reads the project's part deliveries, product types and quantities and appends
 * errors, warnings or notices to one shared builder.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;

import java.text.MessageFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

public class PartialDeliveryValidator {
	private final MailingProject project;
	private static final int MAX_DAYS_APART = 30;

	private static final String NATIONAL_ONLY_MESSAGE = "Es werden ausschlie\u00dflich nationale Paletten zur Abholung angemeldet. "
			+ "Zur Anmeldung von internationalen Paletten setzen Sie sich bitte mit Ihrem Kundenberater bei der Deutschen Post in Verbindung.";

	public PartialDeliveryValidator(MailingProject project) {
		this.project = project;
	}

	/**
	 * Erzeugt einen Validierungsreport f&uuml;r Teileinlieferung bzw. &Uuml;bergabe.
	 */
	public ValidationResult buildReport(Set<CheckSection> expectedTypes) {
		ValidationReportBuilder reportBuilder;

		// The report title depends only on TEILEINLIEFERUNG; the EINLIEFERUNG checks are added to
		// whichever builder was created here.
		if (expectedTypes.contains(CheckSection.TEILEINLIEFERUNG)) {
			reportBuilder = new ValidationReportBuilder("Teileinlieferung");
			checkPartialDeliveries(reportBuilder);
		} else {
			reportBuilder = new ValidationReportBuilder("\u00dcbergabe");
		}

		if (expectedTypes.contains(CheckSection.EINLIEFERUNG)) {
			checkInfopostOnly(reportBuilder);
			checkPalletPickup(reportBuilder);
		}

		return reportBuilder.build();
	}

	private void checkPalletPickup(ValidationReportBuilder report) {
		if (!project.getFirstPartDelivery().getDelivery().isDepotPickup()) {
			return; // keine Palettenabholung ausgew&auml;hlt
		}

		// The same text is an error when no national product is chosen, so there is no pallet to
		// pick up. Otherwise it is a warning if any selected type is international.
		if (!project.getProducts().hasNational()) {
			report.addError("", NATIONAL_ONLY_MESSAGE);
		} else if (!CollectionFilters.intersection(project.getProducts().getProductTypes(), ProductType.internationalProducts()).isEmpty()) {
			report.addWarning("", NATIONAL_ONLY_MESSAGE);
		}
	}

	private void checkInfopostOnly(ValidationReportBuilder report) {
		if (!project.hasPartDeliveries()) {
			return; // keine Teileinlieferungen
		}

		// containsAll on a one-element set passes only when INFOPOST_NATIONAL is the sole product
		// or no product is selected. Any other product yields one error.
		if (!EnumSet.of(ProductType.INFOPOST_NATIONAL).containsAll(project.getProducts().getProductTypes())) {
			report.addError("", MessageFormat.format("Lediglich \"{0}\" kann in Teileinlieferungen eingeliefert werden.",
					ProductType.INFOPOST_NATIONAL.localizedName(project.getAgbVersion())));
		}
	}

	private void checkPartialDeliveries(ValidationReportBuilder report) {
		if (!project.hasPartDeliveries()) {
			return;
		}

		checkProductRestriction(report);

		// hasPartDeliveries is checked separately from the list size, so an empty list still
		// reaches the error below. More than 10 entries, for example 11, is also an error, and the
		// remaining checks still run.
		int partsCount = project.getPartDeliveries().size();
		if (partsCount == 0) {
			report.addError("", "Es wurden keine Teileinlieferungen angegeben.");
		} else {
			if (partsCount > 10) {
				report.addError("", "Es sind mehr als 10 Teileinlieferungen angegeben.");
			}

			checkLastPartial(report);
			checkDateOrder(report);
			checkDateSpan(report);
			checkDiscounts(report);

			if (project.getAgbVersion().isBefore(AgbVersion.AGB_2020)) {
				report.addNotice("", "Die Fertigung von Teileinlieferungen setzt eine Sondergenehmigung der Deutschen Post voraus.");
			}
		}
	}

	/**
	 * Takes the earliest and latest effective dates over all parts, regardless of list order. A
	 * span that DateUtils.daysBetween counts above MAX_DAYS_APART (30) adds one notice, not an
	 * error.
	 */
	private void checkDateSpan(ValidationReportBuilder report) {
		Date firstDate = null;
		Date lastDate = null;
		for (int i = 0; i < project.getPartDeliveries().size(); i++) {
			PartialDelivery iPd = project.getPartDeliveries().get(i);
			Date date = iPd.getDelivery().getEffectiveDate();
			if (firstDate == null || date.before(firstDate)) {
				firstDate = date;
			}
			if (lastDate == null || date.after(lastDate)) {
				lastDate = date;
			}
		}

		if (lastDate != null && firstDate != null) {
			if (DateUtils.daysBetween(firstDate, lastDate) > MAX_DAYS_APART) {
				String msg = MessageFormat.format("Die Termine der Einlieferungen liegen mehr als {0} Tage auseinander.", MAX_DAYS_APART);
				report.addNotice("", msg);
			}
		}
	}

	private void checkLastPartial(ValidationReportBuilder report) {
		PartialDelivery lastPd = null;

		for (PartialDelivery pd : project.getPartDeliveries()) {
			// Every part flagged as last after the first one adds its own error, so three flagged
			// parts give two errors. When no part is flagged, only a notice is added.
			if (pd.isLastPartial() && lastPd != null) {
				report.addError("", "Mehrere Teileinlieferungen sind als letzte Teileinlieferung gekennzeichnet.");
			} else if (pd.isLastPartial()) {
				lastPd = pd;
			}
		}

		if (lastPd == null) {
			report.addNotice("", "Es ist noch keine letzte Teileinlieferung angegeben.");
		}
	}

	private void checkProductRestriction(ValidationReportBuilder report) {
		// Overlaps with checkInfopostOnly, but this check also fails for an empty product set,
		// since INFOPOST_NATIONAL is then not contained.
		if (project.getProducts().getProductTypes().size() > 1 || !project.getProducts().containsProduct(ProductType.INFOPOST_NATIONAL)) {
			report.addError("", "Teileinlieferung ist nur mit dem Produkt " + ProductType.INFOPOST_NATIONAL.localizedName(project.getAgbVersion())
					+ " m\u00f6glich.");
		}
	}

	private void checkDateOrder(ValidationReportBuilder report) {
		Date lastDate = null;

		for (int i = 0; i < project.getPartDeliveries().size(); i++) {
			PartialDelivery pd = project.getPartDeliveries().get(i);

			// lastDate advances only on parts that are in order, so it holds the latest date seen
			// so far. For dates 10, 5 and 8, the second and third parts each get a notice measured
			// against 10.
			if (lastDate != null && lastDate.after(pd.getDelivery().getEffectiveDate())) {
				report.addNotice(pd.getDisplayName(),
						"Das Einlieferungsdatum der Teileinlieferung muss nach dem Einlieferungsdatum aller vorherigen Teileinlieferungen liegen.");
			} else {
				lastDate = pd.getDelivery().getEffectiveDate();
			}
		}
	}

	/**
	 * Pr&uuml;ft, ob einzelne Teileinlieferungen bez&uuml;glich Fracht-Rabatte (Bund-/Beh&auml;lterrabatt und Palettenrabatt)
	 * inkonsistent sind.
	 */
	private void checkDiscounts(ValidationReportBuilder report) {
		// erst pr&uuml;fen, ob &uuml;berhaupt rabattierte Behälter/Bunde/Paletten vorhanden sind

		boolean hasDiscountedBundles = false;
		boolean hasDiscountedPallets = false;

		// First pass: a discount kind counts as used if any part has a positive count of it,
		// bundles and containers via getBehLr or getBehPlz, pallets via getPalLz or getPalLr.
		for (int i = 0; i < project.getPartDeliveries().size(); i++) {
			PartialDelivery pd = project.getPartDeliveries().get(i);
			InfopostNationalMenge qty = (InfopostNationalMenge) project.getQuantities().lookupQuantity(ProductType.INFOPOST_NATIONAL, (Insert) null, pd);
			if (qty.getBehLr() > 0 || qty.getBehPlz() > 0) {
				hasDiscountedBundles = true;
			}
			if (qty.getPalLz() > 0 || qty.getPalLr() > 0) {
				hasDiscountedPallets = true;
			}
		}

		// Einzelne Teileinlieferungen pr&uuml;fen

		for (int i = 0; i < project.getPartDeliveries().size(); i++) {
			PartialDelivery pd = project.getPartDeliveries().get(i);
			InfopostNationalMenge qty = (InfopostNationalMenge) project.getQuantities().lookupQuantity(ProductType.INFOPOST_NATIONAL, (Insert) null, pd);
			if (hasDiscountedBundles && qty.getBehLr() == 0 && qty.getBehPlz() == 0) {
				report.addWarning(pd.getDisplayName(),
						"Die Teileinlieferung enth\u00e4lt keine rabattierten Bunde/Beh\u00e4lter, obwohl solche in anderen Teileinlieferungen angegeben wurden.");
			}
			if (hasDiscountedPallets && qty.getPalLz() == 0 && qty.getPalLr() == 0) {
				report.addWarning(pd.getDisplayName(),
						"Die Teileinlieferung enth\u00e4lt keine rabattierten Paletten, obwohl solche in anderen Teileinlieferungen angegeben wurden.");
			}
		}
	}
}

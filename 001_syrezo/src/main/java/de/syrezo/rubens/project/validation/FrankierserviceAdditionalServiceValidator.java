/*
 * Checks add-on service quantities in a mailing project when the ZUSATZLEISTUNGEN section is
 * requested, collecting all messages in one report. There are three checks: national add-ons
 * against the national shipments that can carry them, international add-ons against all
 * international shipments, and MAXI-related add-on counts against matching MAXI entries in a
 * national price summary. Each check reads the project's quantities afresh and changes nothing.
 * They run in a fixed order, and each may add its own message.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.rates.PriceSummary;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.LetterPricing;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentType;

import java.util.EnumSet;

/**
 * Validiert die Mengen der Zusatzleistungen.
 */
public class FrankierserviceAdditionalServiceValidator {

    private final MailingProject shipments;

    public FrankierserviceAdditionalServiceValidator(final MailingProject shipments) {
        super();
        this.shipments = shipments;
    }

    /**
     * Without the ZUSATZLEISTUNGEN section the report is built with no entries.
     */
    public ValidationResult validate(final EnumSet<CheckSection> contentTypes) {
        final var result = new ValidationReportBuilder("Zusatzleistungen");

        if (contentTypes.contains(CheckSection.ZUSATZLEISTUNGEN)) {
            checkNational(result);
            checkInternational(result);
            checkMaxiLimits(result);
        }

        return result.build();
    }

    /**
     * Sums shipment counts over the type's allowed add-ons, taken from its ShippingRules service
     * and filtered against ZUSATZ_MAXI_PLUS and ZUSATZ_WARENSENDUNG_1000.
     */
    private int countAdditionalServices(final ProductType type) {
        var result = 0;

        for (final var product : CollectionUtils.filter(
                ((ShippingRules) shipments
                        .getAgbVersion()
                        .getInfo()
                        .findService(type.getProductClass()))
                        .getAllowedAddOns(),
                EnumSet.of(ProductOption.ZUSATZ_MAXI_PLUS, ProductOption.ZUSATZ_WARENSENDUNG_1000))) {
            result += shipments.getQuantities().findServiceOfferDefault(type, product).getSendungen();
        }

        return result;
    }

    /**
     * national counts only shipments that can carry add-ons, while total counts every national
     * shipment; the gap between them decides which message is shown.
     */
    private void checkNational(final ValidationReportBuilder result) {
        var national = 0;
        var total = 0;

        /*
         * Zusatzleistungen zählen nur für Zustellungsaufträge, Briefsendungen und Postkarten.
         */
        for (final var shipment : shipments.getShipmentList()) {
            // Delivery-order shipments are counted under the ZUSTELLUNGSAUFTRAG quantity and count
            // fully toward both sums.
            if (shipment.isDeliveryOrder()) {
                final var choice = shipments.getQuantities().getQuantity(ProductType.ZUSTELLUNGSAUFTRAG, shipment);
                national += choice.getSendungen();
                total += choice.getSendungen();
            } else {
                final var choice = shipments.getQuantities().getQuantity(ProductType.BRIEF_NATIONAL, shipment);
                // Only letters and postcards are eligible; other kinds add to total alone.
                if (EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.POSTKARTE).contains(shipment.getShipmentType())) {
                    national += choice.getSendungen();
                }

                total += choice.getSendungen();
            }
        }

        final var s = countAdditionalServices(ProductType.BRIEF_NATIONAL);

        // Example: with national 100 and total 150, an add-on count of 120 can only fit if goods
        // shipments carry add-ons, so the goods message is shown. An add-on count of 200 exceeds
        // even the total, so the sum message is shown.
        if (national < s) {
            if (s <= total) {
                result.add(
                        null,
                        (isAgb2024() ? ShipmentType.WARENSENDUNG : ShipmentType.BUECHER_WAREN).getShortName()
                                + " können nicht mit Zusatzleistungen kombiniert werden.");
            } else {
                result.add(
                        null,
                        "Die Summe der nationalen Sendungen mit Zusatzleistungen ist größer als die Gesamtanzahl nationaler Sendungen.");
            }
        }
    }

    private boolean isAgb2024() {
        return shipments.getAgbVersion().isAfter(AgbVersion.AGB_2024);
    }

    private void checkInternational(final ValidationReportBuilder result) {
        var total = 0;

        for (final var shipment : shipments.getShipmentList()) {
            // Each shipment contributes its region-less quantity plus one quantity per allowed
            // destination region.
            total += shipments.getQuantities().getQuantity(ProductType.BRIEF_INTERNATIONAL, shipment).getSendungen();

            for (Region region :
                    ((ShippingRules) shipments
                            .getAgbVersion()
                            .getInfo()
                            .findService(ProductType.BRIEF_INTERNATIONAL.getProductClass()))
                            .getAllowedDestinations()) {
                total += shipments.getQuantities()
                        .getQuantity(ProductType.BRIEF_INTERNATIONAL, shipment, region)
                        .getSendungen();
            }
        }

        final var s = countAdditionalServices(ProductType.BRIEF_INTERNATIONAL);

        // International shipments get only the overcount check; they are not split into eligible
        // and ineligible kinds.
        if (total < s) {
            result.add(
                    null,
                    "Die Summe der internationalen Sendungen mit Zusatzleistungen ist größer als die Gesamtanzahl internationaler Sendungen.");
        }
    }

    private void checkMaxiLimits(final ValidationReportBuilder result) {
        // The summary covers national letters only, so only domestic MAXI entries are counted.
        final var summary = new PriceSummary(shipments);
        summary.rebuild(EnumSet.of(ProductType.BRIEF_NATIONAL));

        final var fees = new LetterPricing(shipments);

        // total is reused by the second check, which recomputes it before comparing.
        int total;

        total = summary
                .findEntries(ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND)
                .stream()
                .mapToInt(PriceSummary.Entry::getCount)
                .sum();
        // Example: 30 MAXI-plus add-ons against 25 MAXI letters adds a message keyed to the
        // option's label.
        if (fees.productCount(ProductOption.ZUSATZ_MAXI_PLUS) > total) {
            result.add(
                    ProductOption.ZUSATZ_MAXI_PLUS.formatLabel(shipments.getAgbVersion()),
                    "Die Anzahl der Zusatzleistung \""
                            + ProductOption.ZUSATZ_MAXI_PLUS
                            + "\" ist größer als die Anzahl der nationalen Briefsendungen mit dem Format \""
                            + ShipmentFormat.MAXI.getLabel(ProductType.BRIEF_NATIONAL)
                            + "\".");
        }

        // The goods-1000 check runs only for AGB versions after AGB_2024, and it compares against
        // MAXI goods entries.
        if (isAgb2024()) {
            total =
                    summary
                            .findEntries(ShipmentType.WARENSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND)
                            .stream()
                            .mapToInt(PriceSummary.Entry::getCount)
                            .sum();
            if (fees.productCount(ProductOption.ZUSATZ_WARENSENDUNG_1000) > total) {
                result.add(
                        ProductOption.ZUSATZ_WARENSENDUNG_1000.formatLabel(shipments.getAgbVersion()),
                        "Die Anzahl der Zusatzleistung \""
                                + ProductOption.ZUSATZ_WARENSENDUNG_1000
                                + "\" ist größer als die Anzahl der Warensendungen 1.000.");
            }
        }
    }
}

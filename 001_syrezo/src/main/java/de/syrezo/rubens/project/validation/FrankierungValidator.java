/*
 * Validates the postage settings of a mailing project and reports problems under "Frankierung".
 * validate runs checkPostage only when FREIMACHUNG is selected, passing the first partial
 * delivery's details and the offer flag. checkPostage stops at a missing or expired postage type
 * and then applies the rules tied to particular postage types. It finishes with product
 * compatibility checks chained through one error flag, so at most one compatibility message is
 * added. checkBillingNumber serves the DV postage path and takes the report field name as a
 * parameter.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.mailopt.validation.StringChecks;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Franking;
import de.syrezo.franking.fee.Insert;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductSettings;
import de.syrezo.rubens.project.ProductType;

import java.text.MessageFormat;
import java.util.EnumSet;
import java.util.Date;
import java.util.Set;

public class FrankierungValidator {

    /**
     * The project whose products, shipments, AGB version and delivery date all checks read.
     */
    private final MailingProject order;

    public FrankierungValidator(MailingProject order) {
        this.order = order;
    }

    public ValidationResult validate(Set<CheckSection> set) {
        final ValidationReportBuilder report = new ValidationReportBuilder("Frankierung");

        if (set.contains(CheckSection.FREIMACHUNG)) {

            checkPostage(order.getFirstPartDeliveryDetails(), report, order.isOffer());
        }

        return report.build();
    }


    /**
     * Every error here uses an empty field name. When offer is true, the billing-number and ZL
     * start-number checks are skipped.
     */
    public void checkPostage(Franking franking, ValidationReportBuilder report, boolean offer) {
        final ProductSettings settings = this.order.getProducts();
        // once set, the remaining product compatibility checks are skipped
        boolean error = false;
        // A missing type ends the method after one error, because every later rule compares or
        // queries the type.
        if (franking.getPostageType() == null) {
            report.addError("", "Es ist keine Frankierungsart ausgew\u00e4hlt.");
            return;
        }

        final Date endOfValidity = franking.getPostageType().getValidUntil();
        if (endOfValidity != null) {
            // The boundary is inclusive: a handover date equal to validUntil is still accepted.
            if (order.getFirstPartDelivery().getDelivery().getDate().compareTo(endOfValidity) > 0) {
                report.addError("", MessageFormat.format("Die Frankierungsart \"{0}\" kann nur bis zum {1} verwendet werden.",
                        franking.getPostageType(), DateUtils.format(endOfValidity)));
                // An expired type returns early, so no type- or product-specific error is added
                // alongside it.
                return;
            }
        }

        if (de.syrezo.rubens.project.Franking.FREISTEMPELUNG.equals(franking.getPostageType())) {
            // An empty AFM id is accepted here; only an id that is filled in must pass
            // StringChecks.isValidAfmId.
            if (!StringUtils.isEmpty(franking.getAfmId())) {
                if (!StringChecks.isValidAfmId(franking.getAfmId())) {
                    report.addError("", "Die AFM-Kennung muss aus einem Gro\u00dfbuchstaben gefolgt von sechs"
                            + " Ziffern bestehen.");
                }
            }
        }

        // Applies to FRANKIT and to every postage type whose isFrankierservice is true.
        if (de.syrezo.rubens.project.Franking.FRANKIT.equals(franking.getPostageType()) || franking.getPostageType().isFrankierservice()) {
            final EnumSet<ProductOption> conflictOptions = EnumSet
                    .of(ProductOption.SCHNELL);
            // SCHNELL is the only conflicting option; with conflictOptions holding one element,
            // the choice pattern selects the singular wording, and it would select the plural for
            // more than one.
            if (CollectionUtils.containsAny(order.getShipmentDefinition().getOptions(), conflictOptions)) {
                report.addError("", MessageFormat.format("Die Frankierungsart \"{0}\" ist bei " +
                                "{2, choice, 1#der Zusatzleistung|1<den Zusatzleistungen} {1} nicht " +
                                "erlaubt.", franking.getPostageType(),
                        CollectionFilters.join(conflictOptions),
                        conflictOptions.size()));
            }

            // As with the AFM id, an empty FRANKIT id is not reported.
            if (!StringUtils.isEmpty(franking.getFrankitId())) {
                if (!StringChecks.isValidFrankitId(franking.getFrankitId())) {
                    report.addError("", "Die FRANKIT-Kennung muss aus 10 hexadezimalen Zeichen bestehen, "
                            + "wobei nur Gro\u00dfbuchstaben erlaubt sind.");
                }
            }
        }

        if (de.syrezo.rubens.project.Franking.DV_FREIMACHUNG.equals(franking.getPostageType())) {
            // For offers the billing number is not checked; for orders it is validated under an
            // empty field name.
            if (!offer) {
                checkBillingNumber(report, "", franking.getBillingNumber());
            }
        }


        if (de.syrezo.rubens.project.Franking.FREIMACHUNGSVERMERK_ZL.equals(franking.getPostageType())) {
            // This start-number error does not set the error flag, so the product checks below
            // still run.
            if (!offer && (franking.getStartNumber() < 1)) {
                report.addError("", "Die Startnummer ZL muss gr\u00f6\u00dfer gleich eins sein,.");
            }
            // ZL needs exactly one product type, and that type must be Infopost national. For
            // example, Infopost national plus a second product fails on the size test, and setting
            // error here suppresses every later compatibility message.
            if ((settings.getProductTypes().size() > 1)
                    || !settings.isInfopostNational()) {
                report.addError("", MessageFormat.format("Die Frankierungsart \"{0}\" ist nur bei "
                        + "\"{1}\" erlaubt.", de.syrezo.rubens.project.Franking.FREIMACHUNGSVERMERK_ZL,
                        ProductType.INFOPOST_NATIONAL));
                error = true;
            }
        }

        // Each of the two international products that is present requires a postage type from the
        // local types; after the first failure the flag stops the loop from adding a second
        // message.
        for (ProductType product : EnumSet.of(ProductType.INFOBRIEF_INTERNATIONAL,
                ProductType.INFOPOST_INTERNATIONAL)) {
            if (!error) {
                if (settings.getProductTypes().contains(product)) {
                    if (!de.syrezo.rubens.project.Franking.getLocalTypes().contains(franking.getPostageType())) {
                        // The display name is looked up with the AgbPeriod found by the constant
                        // name of the order's AGB version.
                        report.addError("", MessageFormat.format("Die Frankierungsart \"{0}\" ist bei \"{1}\" nicht erlaubt.",
                                franking.getPostageType(), product.getDisplayName(AgbPeriod.valueOf(order.getAgbVersion().name()))));
                        error = true;
                    }
                }
            }
        }

        if (!error) {
            // Brief zum Kilotarif international requires a postage type from the internet types.
            if (!de.syrezo.rubens.project.Franking.getInternetTypes().contains(franking
                    .getPostageType())) {
                if (settings.getProductTypes().contains(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL)) {
                    report.addError("", MessageFormat.format("Die Frankierungsart \"{0}\" ist bei \"{1}\" nicht erlaubt.",
                            franking.getPostageType(), ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
                    error = true;
                }
            }
        }

        if (!error) {
            if (settings.hasLetters()) {
                // Mailings with letters require a postage type from the direct types.
                if (!de.syrezo.rubens.project.Franking.getDirectTypes().contains(franking.getPostageType())) {
                    report.addError("", MessageFormat.format("Die Frankierungsart \"{0}\" ist bei Briefsendungen nicht erlaubt.",
                            franking.getPostageType()));
                    error = true;
                }
            }
        }
        if (!error) {
            if (settings.hasLetters()) {
                // Reached only when every earlier compatibility check passed and the mailing has
                // letters.
                checkHeavyGoods(franking, report);
            }
        }
    }

    /**
     * Returns true after adding an error and stops at the first insert over the limit. Only
     * postage types whose isFrankierservice is true are checked.
     */
    private boolean checkHeavyGoods(Franking selection, ValidationReportBuilder report) {
        if (!selection.getPostageType().isFrankierservice()) {
            return false;
        }
        // The limit of 500.0 appears in the message as the whole number 500 with a gram unit.
        final Mass limit = Mass.of(500.0);
        for (final Insert insert : order.getShipmentList()) {
            // The version test gives the same result for every insert, so before AGB_2016 no
            // insert is rejected. Only Warensendung inserts are weighed.
            if (order.getAgbVersion().isAtLeast(AgbVersion.AGB_2016)
                    && (ShipmentType.WARENSENDUNG.equals(insert.getShipmentType()))) {
                // The comparison is strict: an insert of exactly 500 passes, and the first heavier
                // one adds the error and ends the loop.
                if (insert.getSize().getWeight().isGreaterThan(limit)) {
                    report.addError("", MessageFormat.format("Die Frankierungsart \"{0}\" ist bei Warensendungen \u00fcber {1}\u00a0g nicht "
                            + "erlaubt.", selection.getPostageType(), limit.getValue().intValue()));
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Adds at most one error, under the given field name.
     */
    public void checkBillingNumber(ValidationReportBuilder report, String field, String value) {
        if (StringUtils.isEmpty(value)) {
            report.addError(field, "Die Entgeltabrechnungs-Nr. darf nicht leer sein.");
        } else if (!value.matches("(\\d{4}[-/;,]*)+")) {
            // Multi-billing orders get the longer message that explains the separators; other
            // orders get only the four-digit rule.
            if (ProcessType.MULTI_BILLING.equals(order.getArea())) {
                report.addError(field, MessageFormat.format("Die Entgeltabrechnungs-Nr. \"{0}\" ist ung\u00fcltig."
                                + " Die Entgeltabrechnungs-Nr. muss vierstellig sein und mehrere"
                                + " Eingaben d\u00fcrfen nur durch \"-/;,\" getrennt werden.",
                        value));
            } else {
                report.addError(field, MessageFormat.format("Die Entgeltabrechnungs-Nr. \"{0}\" ist ung\u00fcltig."
                        + " Die Entgeltabrechnungs-Nr. muss vierstellig sein.", value));
            }
        }
    }

}

/*
 * Checks an order's postage (franking) and shipment type and collects the findings in one report
 * titled "Eigenschaften". validate runs the franking checks when FREIMACHUNG is requested and the
 * shipment-type checks when SENDUNGSART is requested. Subclasses reuse the fields and add their
 * own reports on top of this result.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Franking;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductSettings;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ShipmentDefinition;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.AgbVersion;

import java.text.MessageFormat;
import java.util.EnumSet;

public class PropertyValidator {

    /**
     * The shipment definition and product settings are fetched from the order once, in the
     * constructor. The checks read these references instead of asking the order again.
     */
    protected final ShipmentDefinition settings;
    protected final ProductSettings restrictions;
    /**
     * Not final and protected, so subclasses read it directly. The constructor dereferences it
     * immediately and needs a context whose order is set.
     */
    protected AbstractAmOrder context;

    public PropertyValidator(final AbstractAmOrder context) {
        this.context = context;
        this.settings = context.getOrder().getShipmentDefinition();
        this.restrictions = context.getOrder().getProducts();
    }

    /**
     * Both checks write into the same builder, so one result comes back even when only one section
     * is requested.
     */
    public ValidationResult validate(final EnumSet<CheckSection> includedContents) {
        final ValidationReportBuilder report = new ValidationReportBuilder("Eigenschaften");
        checkProperties(includedContents, report);
        checkSendungsart(includedContents, report);
        return report.build();
    }

    private void checkProperties(EnumSet<CheckSection> contents, ValidationReportBuilder report) {
        if (contents.contains(CheckSection.FREIMACHUNG)) {
            final FrankierungValidator checker = new FrankierungValidator(context.getOrder());
            // This is the first part delivery's franking, and it is used for every later check in
            // this method even when the order has part deliveries. The fully qualified Franking
            // enum below is needed because the name Franking here refers to the imported fee
            // class.
            final Franking franking = context.getOrder().getFirstPartDeliveryDetails();
            // Each part's postage is checked against its own franking in a sub-report named after
            // the part. Without TEILEINLIEFERUNG, an order with parts gets no postage check at
            // all.
            if (context.getOrder().hasPartDeliveries()) {
                if (contents.contains(CheckSection.TEILEINLIEFERUNG)) {
                    for (PartialDelivery part : context.getOrder().getPartDeliveries()) {
                        final ValidationReportBuilder partReport = new ValidationReportBuilder(part.getDisplayName());
                        checker.checkPostage(part.getFranking(), partReport, context.isFinalized());
                        report.add(partReport.build());
                    }
                }
            } else {
                checker.checkPostage(franking, report, context.isFinalized());
            }
            if (!context.isFinalized() && context.getOrder().hasPartDeliveries()
                    && EnumSet.of(de.syrezo.rubens.project.Franking.DV_FREIMACHUNG).contains(franking.getPostageType())) {
                report.addInfo(null, "Bitte beachten Sie, dass die DV-Entgeltabrechnungsnummer bei den einzelnen Teileinlieferungen eingegeben werden müssen.");
            }
            // Frankierservice postage rules out two cases independently, so one order can receive
            // both errors: the INFOCARD shipment type and the KREATIV product option.
            if (franking.getPostageType().isFrankierservice()) {
                if (ShipmentType.INFOCARD.equals(context.getOrder().getShipmentFormat())) {
                    report.addError("", MessageFormat.format("Die Frankierungsart \"{0}\" ist bei {1} nicht erlaubt.", franking.getPostageType(), ShipmentType.INFOCARD));
                }
                if (settings.getProductOptions().contains(ProductOption.KREATIV)) {
                    report.addError("", MessageFormat.format("Die Frankierungsart \"{0}\" ist bei {1} nicht erlaubt.", franking.getPostageType(), ProductOption.KREATIV));
                }
            }
            // All three conditions must hold. For example, Internetmarke on a kilo-tariff order
            // priced under a pre-2016 AGB is rejected.
            if (restrictions.isBriefeZumKilotarif()
                    && franking.getPostageType().equals(de.syrezo.rubens.project.Franking.INTERNETMARKE)
                    && context.getRateConfig().isBefore(AgbVersion.AGB_2016)) {
                report.addError("", MessageFormat.format("Die Frankierungsart \"{0}\" ist bei {1} erst ab AGB 2016 erlaubt.", franking.getPostageType(), ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL));
            }
            if (restrictions.isInfopostInternational()
                    && franking.getPostageType().equals(de.syrezo.rubens.project.Franking.DV_FREIMACHUNG)) {
                report.addError("", MessageFormat.format("Die Frankierungsart \"{0}\" kann bei {1} in dieser Version nicht verwendet werden.", franking.getPostageType(), ProductType.INFOPOST_INTERNATIONAL));
            }
        }
    }

    private void checkSendungsart(EnumSet<CheckSection> contents, ValidationReportBuilder report) {
        if (contents.contains(CheckSection.SENDUNGSART)) {
            final ShipmentType packageType = context.getOrder().getShipmentFormat();
            // Only the first failing rule is reported. An empty extra-options set means the
            // handover date imposes no restriction, and the international list is checked only
            // when the date rule passes.
            if (packageType == null) {
                report.addError("", "Es ist keine Sendungsart ausgewählt.");
            } else if (!context.getExtraOptions().isEmpty() && !context.getExtraOptions().contains(packageType)) {
                report.addError("", MessageFormat.format("Die Sendungsart \"{0}\" ist für das Übergabedatum {1, date} nicht erlaubt.", packageType, context.getOrderDate()));
            } else if (restrictions.isInternational() && !allowedSendungsarten().contains(packageType)) {
                report.addError("", MessageFormat.format("International sind nur die Sendungsarten {0} erlaubt.", CollectionFilters.join(allowedSendungsarten())));
            }
        }
    }

    /**
     * The international whitelist depends on the rate AGB version. From AGB_2024 on, INFOCARD is
     * dropped, so an international Infocard order then fails and the error lists the five
     * remaining types.
     */
    private EnumSet<ShipmentType> allowedSendungsarten() {
        if (context.getRateConfig().isAtLeast(AgbVersion.AGB_2024)) {
            return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.POSTKARTE, ShipmentType.KATALOG, ShipmentType.SACHET, ShipmentType.WARENPROBE);
        }
        return EnumSet.of(ShipmentType.BRIEFSENDUNG, ShipmentType.POSTKARTE, ShipmentType.INFOCARD, ShipmentType.KATALOG, ShipmentType.SACHET, ShipmentType.WARENPROBE);
    }
}

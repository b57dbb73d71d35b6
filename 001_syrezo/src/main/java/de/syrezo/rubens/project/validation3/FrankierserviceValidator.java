/*
 * Gathers every check of a Frankierservice project into one ValidationResult. The base class
 * result comes first. When the overview has an order, each sub-validator built in the constructor
 * appends its report in a fixed sequence, followed by the year warning and the offer check. The
 * combined list is returned sorted. The sub-validators are created once per instance, and every
 * validate call passes each of them the same requested sections.
 */
package de.syrezo.rubens.project.validation3;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.validation.Severity;
import de.syrezo.rubens.validation.Message;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.HandoverValidator;
import de.syrezo.rubens.project.validation.FormulareValidator;
import de.syrezo.rubens.project.validation.FrankierserviceAdditionalServiceValidator;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.validation.OfferValidator;
import de.syrezo.rubens.project.validation.PayerValidator;
import de.syrezo.rubens.project.validation.PriceValidator;
import de.syrezo.rubens.project.validation.WeightValidator;
import de.syrezo.rubens.project.validation.AddressValidator;
import de.syrezo.rubens.project.validation.ValidatorBase;
import de.syrezo.rubens.project.validation.ZahlungValidator;
import de.syrezo.rubens.project.shipment.ShipmentOverview;
import de.syrezo.rubens.project.validation.ProductionValidator;

import java.util.Calendar;
import java.util.EnumSet;

/**
 * Fasst alle Prüfungen eines Frankierservice-Projekts zusammen.
 */
public class FrankierserviceValidator extends MenuActions {

    private final MailingProject shipments;
    private final AddressValidator quantityChecks;
    private final WeightValidator productChecks;
    private final HandoverValidator dateCheck;
    private final PriceValidator pricing;
    private final ValidatorBase weightChecks;
    private final ZahlungValidator feeChecks;
    private final QuantityValidator quantityCheck;
    private final FrankierserviceAdditionalServiceValidator additionalChecks;
    private final FormulareValidator dateChecks;
    private final ProductionValidator ordered;
    private final OfferValidator extraChecks;

    /**
     * All sub-validators are built once here. ShipmentOverview.getRules creates a new
     * FrankierserviceValidator on every call.
     */
    public FrankierserviceValidator(final ShipmentOverview overview) {
        super(overview);

        // getOrder may give null. The sub-validators are still built, but validate then skips them
        // all.
        this.shipments = overview.getOrder();
        this.quantityChecks = new AddressValidator(overview);
        this.productChecks = new WeightValidator(overview);
        // HandoverValidator takes no project here. The post order and the order-management flag
        // are passed on each validateHandover call instead.
        this.dateCheck = new HandoverValidator();
        this.pricing = new PriceValidator(overview);
        // The field is declared as ValidatorBase but holds a PayerValidator, so validate is
        // resolved on the PayerValidator instance.
        this.weightChecks = new PayerValidator(overview);
        // This validator and the additional-service validator receive the order rather than the
        // overview.
        this.feeChecks = new ZahlungValidator(shipments);
        this.quantityCheck = new QuantityValidator(overview);
        this.ordered = new ProductionValidator(overview);
        this.additionalChecks = new FrankierserviceAdditionalServiceValidator(shipments);
        this.dateChecks = new FormulareValidator(overview);
        this.extraChecks = new OfferValidator(overview);
    }

    @Override
    public ValidationResult validate(final EnumSet<CheckSection> requestedCheck) {
        // Each validator's report is appended to the base result, and the combined list is
        // returned sorted.
        final ValidationResult result = super.validate(requestedCheck);

        // Without an order, only the base class checks apply.
        if (shipments != null) {
            result.addAll(quantityChecks.validate(requestedCheck));
            result.addAll(productChecks.validate(requestedCheck));
            // The handover check receives the post order of the first part delivery and whether
            // order management is active.
            result.addAll(dateCheck.validateHandover(null, requestedCheck, shipments.getFirstPartDelivery().getDelivery(),
                            shipments.hasActiveOrderManagement()));
            result.addAll(pricing.validate(requestedCheck));
            result.addAll(feeChecks.validate(requestedCheck));
            result.addAll(weightChecks.validate(requestedCheck));
            result.addAll(ordered.validate(requestedCheck));
            result.addAll(quantityCheck.validate(requestedCheck));
            result.addAll(additionalChecks.validate(requestedCheck));
            result.addAll(dateChecks.validate(requestedCheck));

            // This compares the current system year, not the delivery date.
            if (requestedCheck.contains(CheckSection.FORMULARE_AGB) && Calendar.getInstance().get(Calendar.YEAR) < 2009) {
                // The warning has no subject and is added as a single Message rather than through
                // a report builder.
                result.add(new Message(Severity.WARNING, null,
                        "Bitte beachten Sie, dass mit Hilfe dieses Formulars eine Einlieferung für den Frankierservice erst im Jahr 2009 erfolgen kann."));
            }

            // The offer check is called through validateOffer, after all other checks.
            result.addAll(extraChecks.validateOffer(requestedCheck));
        }

        // Callers get the sorted list, not the messages in the order the reports were appended.
        return result.sorted();
    }
}

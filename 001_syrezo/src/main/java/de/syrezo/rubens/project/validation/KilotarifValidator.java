/*
 * Runs all checks for a kilotarif letter project and merges their findings into one result. The
 * constructor builds each checker once from the same project. validate starts from the parent's
 * result and stops there when the project has no order. Otherwise it appends the outcome of every
 * checker for the requested sections and calls finish on the combined result. The handover check
 * is the only one that is handed the delivery and the order-management flag as arguments.
 */
package de.syrezo.rubens.project.validation;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;
import de.syrezo.rubens.project.ordersync.ExchangeValidator;

import java.util.EnumSet;

/**
 * Verbundene Prüfungen.
 *
 */
public class KilotarifValidator extends MenuActions {
    
    /**
     * The project's order, not the project itself; whether it is null decides if the individual
     * checkers run.
     */
    private final MailingProject context;
    private final AddressValidator basicChecks;
    private final PriceValidator priceChecks;
    private final ValidatorBase conditionChecks;
    private final HandoverValidator limits;
    private final ZahlungValidator paymentChecks;
    private final PropertyValidator contentChecks;
    private final AdditionalServiceValidator additionalServiceChecks;
    private final ExchangeValidator settingsChecks;
    private final DiscountValidator discountChecks;
    private final WeightValidator insuranceChecks;
    private final FormulareValidator routingChecks;
    private final ProductionValidator tariffChecks;

    /**
     * Every checker gets the project, except HandoverValidator, which takes no argument, and
     * ExchangeValidator, which gets the order. paymentChecks is a PaymentMethodValidator, so its
     * postcard rule applies.
     */
    public KilotarifValidator(LetterProject context) {
        super(context);
        // Read once at construction, so validate keeps using this order even if the project's
        // order is replaced later.
        this.context = context.getOrder();
        this.basicChecks = new AddressValidator(context);
        this.priceChecks = new PriceValidator(context);
        this.discountChecks = new DiscountValidator(context);
        this.conditionChecks = new ValidatorBase(context);
        this.paymentChecks = new PaymentMethodValidator(context);
        this.insuranceChecks = new WeightValidator(context);
        this.limits = new HandoverValidator();
        this.contentChecks = new PropertyValidator(context);
        this.additionalServiceChecks = new AdditionalServiceValidator(context);
        this.tariffChecks = new ProductionValidator(context);
        this.settingsChecks = new ExchangeValidator(this.context);
        this.routingChecks = new FormulareValidator(context);
    }

    @Override
    public ValidationResult validate(EnumSet<CheckSection> contents) {
        // The parent's findings come first; every checker below only appends to this result.
        ValidationResult result = super.validate(contents);

        // Without an order, the parent's result is returned as it is, without finish.
        if (context == null) {
            return result;
        }

        result.addAll(basicChecks.validate(contents));
        result.addAll(priceChecks.validate(contents));
        result.addAll(paymentChecks.validate(contents));
        result.addAll(conditionChecks.validate(contents));
        result.addAll(insuranceChecks.validate(contents));
        // Requires the order to have a first part delivery, whose delivery (post order) is read here.
        result.addAll(limits.validateHandover(null, contents, context.getFirstPartDelivery().getDelivery(), context.hasActiveOrderManagement()));
        result.addAll(contentChecks.validate(contents));
        result.addAll(discountChecks.validate(contents));
        result.addAll(additionalServiceChecks.validate(contents));
        result.addAll(tariffChecks.validate(contents));
        result.addAll(settingsChecks.validate(contents));
        result.addAll(routingChecks.validate(contents));

        // finish is applied only on this path, after every checker has added its entries.
        return result.finish();
    }
}

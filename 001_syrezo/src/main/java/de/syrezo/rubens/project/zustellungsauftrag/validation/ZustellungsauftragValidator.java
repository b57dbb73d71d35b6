/*
 * Runs every check for a Zustellungsauftrag project: the base menu validation first, then eleven
 * sub-validators in a fixed order, with their results merged and consolidated into one. The
 * sub-validators are built once in the constructor and reused on every call. Most take the
 * product, while ServiceValidator and ZahlungValidator take the project order itself. With no
 * order, only the base result is returned.
 */
package de.syrezo.rubens.project.zustellungsauftrag.validation;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.validation.DispatchValidator;
import de.syrezo.rubens.project.validation.ProductionValidator;
import de.syrezo.rubens.project.validation.AddressValidator;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.FormulareValidator;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.validation.PriceValidator;
import de.syrezo.rubens.project.validation.ServiceValidator;
import de.syrezo.rubens.project.validation5.ShipmentValidator;
import de.syrezo.rubens.project.validation.ValidatorBase;
import de.syrezo.rubens.project.validation.WeightValidator;
import de.syrezo.rubens.project.validation.ZahlungValidator;
import de.syrezo.rubens.project.AbstractProductItem;

import java.util.EnumSet;

/**
 * Validates a zustellungsauftrag project.
 */
public class ZustellungsauftragValidator extends MenuActions {

    private final MailingProject order;
    private final WeightValidator weightCheck;
    private final ZahlungValidator payerCheck;
    /**
     * Field names do not match their contents: countryCheck holds the price check, and the payer
     * procedure check is kept in priceCheck below.
     */
    private final PriceValidator countryCheck;
    private final ServiceValidator serviceCheck;
    private final ShipmentValidator shipmentCheck;
    private final QuantityValidator quantityValidator;

    private final AddressValidator addressCheck;
    /**
     * Typed as the plain ValidatorBase, it holds this package's PayerValidator.
     */
    private final ValidatorBase priceCheck;
    private final ProductionValidator labelCheck;
    private final FormulareValidator packageCheck;
    private final DispatchValidator dispatchCheck;

    /**
     * PayerValidator is not imported, so it resolves to this package's class that demands direct
     * debit for procedure 28, not the validation one used for Warenpost.
     */
    public ZustellungsauftragValidator(AbstractProductItem product) {
        super(product);

        // The order must be read before ServiceValidator and ZahlungValidator are built, because
        // they are given it; if the product has no order, both receive null.
        order = product.getOrder();
        addressCheck = new AddressValidator(product);
        weightCheck = new WeightValidator(product);
        priceCheck = new PayerValidator(product);
        countryCheck = new PriceValidator(product);
        serviceCheck = new ServiceValidator(order); // FIXME Product, nicht Order?
        shipmentCheck = new ShipmentValidator();
        quantityValidator =  new QuantityValidator(product);
        payerCheck = new ZahlungValidator(order);
        dispatchCheck = new DispatchValidator(product);

        labelCheck = new ProductionValidator(product);
        packageCheck = new FormulareValidator(product);

    }

    @Override
    public ValidationResult validate(EnumSet<CheckSection> contentTypes) {

        ValidationResult result = super.validate(contentTypes);

        // A null order also means ServiceValidator and ZahlungValidator were built with null, and
        // here none of the sub-validators runs.
        if (order == null) {
            return result;
        }

        result.addAll(addressCheck.validate(contentTypes));
        result.addAll(weightCheck.validate(contentTypes));
        // General payment checks come from ZahlungValidator, and the procedure-28 direct-debit
        // rule follows from priceCheck.
        result.addAll(payerCheck.validate(contentTypes));
        result.addAll(priceCheck.validate(contentTypes));
        result.addAll(dispatchCheck.validate(contentTypes));
        result.addAll(countryCheck.validate(contentTypes));
        result.addAll(serviceCheck.validate(contentTypes));
        // Passes null as first argument; the check depends on the first part delivery's handover
        // (Einlieferung) and on whether order management is active.
        result.addAll(shipmentCheck.validateShipment(null, contentTypes, order.getFirstPartDelivery().getDelivery(), order.hasActiveOrderManagement()));
        // QuantityValidator is called through checkQuantities, the typed method that its validate
        // also delegates to.
        result.addAll(quantityValidator.checkQuantities(contentTypes));
        result.addAll(labelCheck.validate(contentTypes));
        result.addAll(packageCheck.validate(contentTypes));

        // Consolidation happens once, after all sub-results have been added.
        return result.consolidate();
    }


}

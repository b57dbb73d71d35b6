package de.syrezo.rubens.project.warenpost.validation;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.validation.AddressValidator;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.FormulareValidator;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.validation.PayerValidator;
import de.syrezo.rubens.project.validation.PriceValidator;
import de.syrezo.rubens.project.validation.ProductItemValidator;
import de.syrezo.rubens.project.validation5.ShipmentValidator;
import de.syrezo.rubens.project.validation.WeightValidator;
import de.syrezo.rubens.project.AbstractProductItem;

import java.util.EnumSet;

/**
 * Validates a warenpost project.
 */
public class WarenpostValidator extends MenuActions {

    private WeightValidator weightCheck;
    private AddressValidator addressCheck;
    private PayerValidator countryCheck;
    private PriceValidator priceCheck;
    private ShipmentValidator shipmentCheck;
    private FormulareValidator serviceCheck;
    private ProductItemValidator dispatchCheck;
    private MailingProject order;

    /**
     * Sub-validators are built once here and reused on every validate call. PayerValidator here is
     * the imported validation class, not the direct-debit check of the zustellungsauftrag
     * package.
     */
    public WarenpostValidator(AbstractProductItem product) {
        super(product);
        order = product.getOrder();
        addressCheck = new AddressValidator(product);
        weightCheck = new WeightValidator(product);
        countryCheck = new PayerValidator(product);
        priceCheck = new PriceValidator(product);
        shipmentCheck = new ShipmentValidator();
        dispatchCheck = new ProductItemValidator(product);
        serviceCheck = new FormulareValidator(product);
    }

    @Override
    public ValidationResult validate(EnumSet<CheckSection> contentTypes) {

        ValidationResult result = super.validate(contentTypes);

        // Without an order only the base results come back, and they are not consolidated.
        if (order == null) {
            return result;
        }

        // Results are appended in this order and merged by consolidate() at the end.
        result.addAll(addressCheck.validate(contentTypes));
        result.addAll(weightCheck.validate(contentTypes));
        result.addAll(countryCheck.validate(contentTypes));
        result.addAll(priceCheck.validate(contentTypes));
        // Passes null as first argument; the check depends on the first part delivery's handover
        // (Einlieferung) and on whether order management is active.
        result.addAll(shipmentCheck.validateShipment(null, contentTypes, order.getFirstPartDelivery().getDelivery(), order.hasActiveOrderManagement()));
        result.addAll(dispatchCheck.validate(contentTypes));
        result.addAll(serviceCheck.validate(contentTypes));

        return result.consolidate();
    }


}

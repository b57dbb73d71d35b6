/*
 * Gathers every validation message for a Postwurfspezial section. The constructor builds one
 * validator for each aspect, most bound to the section and one bound to its order. collectMessages
 * appends their results to the base class's messages in a fixed order for the requested check
 * sections and then finishes the result. When the section has no order, only the base messages are
 * returned.
 */
package de.syrezo.rubens.project.validation4;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.dataforms.ServiceOrderSection;
import de.syrezo.rubens.project.validation.ProductionValidator;
import de.syrezo.rubens.project.validation.AddressValidator;
import de.syrezo.rubens.project.validation.FormulareValidator;
import de.syrezo.rubens.project.validation.MenuActions;
import de.syrezo.rubens.project.validation.OfferValidator;
import de.syrezo.rubens.project.validation.PickupValidator;
import de.syrezo.rubens.project.validation.PickupChecks;
import de.syrezo.rubens.project.validation.FrankierungValidator;
import de.syrezo.rubens.project.validation.PriceValidator;
import de.syrezo.rubens.project.validation5.ShipmentValidator;
import de.syrezo.rubens.project.validation.ValidatorBase;
import de.syrezo.rubens.project.validation.WeightValidator;
import de.syrezo.rubens.project.validation.DataValidator;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation.HandoverValidator;
import de.syrezo.rubens.project.validation.OrderDataValidator;

import java.util.EnumSet;

/**
 * Orchestrates all validation of the Postwurfspezial data.
 */
public class PostwurfspezialValidator extends MenuActions
{
    private final DataValidator volumeValidator;
    private final AddressValidator addressValidator;
    private QuantityValidator quantityValidator;
    private final ShipmentValidator shipmentValidator;
    private final PickupValidator dispatchValidator;
    private final OrderDataValidator orderDataValidator;
    private HandoverValidator sizeValidator;
    private FrankierungValidator serviceValidator;
    private PickupChecks rateValidator;
    private final ValidatorBase regionValidator;
    private final PriceValidator priceValidator;
    private final WeightValidator weightValidator;
    private final FormulareValidator deliveryValidator;
    private final OfferValidator feeValidator;
    private ProductionValidator surchargeValidator;
    
    /**
     * The order is taken once, at construction.
     */
    private final MailingProject orderContext;
    
    
    // -------------------------------------------------------------------------------------
    
    
    public PostwurfspezialValidator(ServiceOrderSection section)
    {
        // The base class gets the section, and its own messages come first in collectMessages.
        super(section);
        
        this.orderContext = section.getOrder();
        
        volumeValidator = new DataValidator(section);
        addressValidator = new AddressValidator(section);
        quantityValidator = new QuantityValidator(section);
        // ShipmentValidator and HandoverValidator are built without the section and receive their
        // data as call arguments.
        shipmentValidator = new ShipmentValidator();
        dispatchValidator = new PickupValidator(section);
        orderDataValidator = new OrderDataValidator(section);
        sizeValidator = new HandoverValidator();
        rateValidator = new PickupChecks(section);
        // FrankierungValidator is bound to the order rather than to the section.
        serviceValidator = new FrankierungValidator(section.getOrder());
        regionValidator = new ValidatorBase(section);
        priceValidator = new PriceValidator(section);
        weightValidator = new WeightValidator(section);
        deliveryValidator = new FormulareValidator(section);
        feeValidator = new OfferValidator(section);
        surchargeValidator = new ProductionValidator(section);
    }
    
    
    // -------------------------------------------------------------------------------------
    
    @Override
    public ValidationResult collectMessages(EnumSet<CheckSection> section)
    {
        // The base class's messages start the result, and each validator's messages are appended
        // after them in the order written below.
        ValidationResult msgs = super.collectMessages(section);

        // Without an order, none of the aspect validators run.
        if (orderContext != null) {
            msgs.addAll(volumeValidator.validate(section));
            msgs.addAll(addressValidator.validate(section));
            // Handover and delivery-day checks receive null as their first argument, plus the first
            // part delivery's post order.
            msgs.addAll(sizeValidator.validateHandover(null, section, orderContext.getFirstPartDelivery().getDelivery(), orderContext.hasActiveOrderManagement()));
            msgs.addAll(rateValidator.validate(null, section, orderContext.getFirstPartDelivery().getDelivery()));
            msgs.addAll(serviceValidator.validate(section));
            msgs.addAll(orderDataValidator.validate(section));
            // Pickup gets its own "Übergabe" builder. The last argument is true unless the
            // delivery is picked up at the customer's address.
            msgs.addAll(dispatchValidator.validate(new ValidationReportBuilder("Übergabe"), section, orderContext.getFirstPartDelivery(), !orderContext.getFirstPartDelivery().getDelivery().isExternal()));
            // The remaining validators each receive the requested sections and report only on
            // those.
            msgs.addAll(weightValidator.validate(section));
            msgs.addAll(regionValidator.validate(section));
            msgs.addAll(quantityValidator.validate(section));
            msgs.addAll(shipmentValidator.validate(section, item));
            msgs.addAll(priceValidator.validate(section));
            msgs.addAll(surchargeValidator.validate(section));
            msgs.addAll(deliveryValidator.validate(section));
            // Offer checks run last, through validateOffer rather than validate.
            msgs.addAll(feeValidator.validateOffer(section));
        }
        
        // finish is called once, after all validators have added their messages.
        return msgs.finish();
    }
}

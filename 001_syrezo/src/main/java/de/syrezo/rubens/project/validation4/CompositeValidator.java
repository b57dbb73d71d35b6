package de.syrezo.rubens.project.validation4;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.common.validation.ValidationReportBuilder;
import de.syrezo.rubens.common.validation.ValidationResult;
import de.syrezo.rubens.project.dataforms.ServiceOrderSection;
import de.syrezo.rubens.project.validation.ProductionValidator;
import de.syrezo.rubens.project.validation5.AddressValidator;
import de.syrezo.rubens.project.validation5.FormulareValidator;
import de.syrezo.rubens.project.validation5.MenuActions;
import de.syrezo.rubens.project.validation5.OfferValidator;
import de.syrezo.rubens.project.validation5.PickupValidator;
import de.syrezo.rubens.project.validation5.RateValidator;
import de.syrezo.rubens.project.validation5.ServiceValidator;
import de.syrezo.rubens.project.validation5.ShipmentValidator;
import de.syrezo.rubens.project.validation5.SizeValidator;
import de.syrezo.rubens.project.validation5.VolumeValidator;

import java.util.EnumSet;

/**
 * Orchestrates all validation of the Postwurfspezial data.
 */
public class CompositeValidator extends MenuActions
{
    private final VolumeValidator volumeValidator;
    private final AddressValidator addressValidator;
    private QuantityValidator quantityValidator;
    private final ShipmentValidator shipmentValidator;
    private final PickupValidator dispatchValidator;
    private final OrderDataValidator orderDataValidator;
    private SizeValidator sizeValidator;
    private ServiceValidator serviceValidator;
    private RateValidator rateValidator;
    private final RegionValidator regionValidator;
    private final PriceValidator priceValidator;
    private final WeightValidator weightValidator;
    private final FormulareValidator deliveryValidator;
    private final OfferValidator feeValidator;
    private ProductionValidator surchargeValidator;
    
    /**
     * The section's order. When it is null, only the base class messages are returned.
     */
    private final MailingProject orderContext;
    
    
    // -------------------------------------------------------------------------------------
    
    
    public CompositeValidator(ServiceOrderSection section)
    {
        super(section);
        
        this.orderContext = section.getOrder();
        
        volumeValidator = new VolumeValidator(section);
        addressValidator = new AddressValidator(section);
        quantityValidator = new QuantityValidator(section);
        shipmentValidator = new ShipmentValidator();
        dispatchValidator = new PickupValidator(section);
        orderDataValidator = new OrderDataValidator(section);
        sizeValidator = new SizeValidator();
        rateValidator = new RateValidator(section);
        serviceValidator = new ServiceValidator(section);
        regionValidator = new RegionValidator(section);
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
        // Base class messages come first, then each sub-validator in the fixed order below. The
        // order of the result follows this sequence.
        ValidationResult msgs = super.collectMessages(section);

        if (orderContext != null) {
            msgs.addAll(volumeValidator.validate(section));
            msgs.addAll(addressValidator.validate(section));
            // Size and rate receive null as their first argument, plus the first part delivery's
            // order info.
            msgs.addAll(sizeValidator.validate(null, section, orderContext.getFirstPartDelivery().getOrderInfo(), orderContext.hasActiveOrderManagement()));
            msgs.addAll(rateValidator.validate(null, section, orderContext.getFirstPartDelivery().getOrderInfo()));
            msgs.addAll(serviceValidator.validate(section));
            msgs.addAll(orderDataValidator.validate(section));
            // Pickup gets its own "Übergabe" builder. The last argument is true unless the
            // delivery is a home delivery.
            msgs.addAll(dispatchValidator.validate(new ValidationReportBuilder("Übergabe"), section, orderContext.getFirstPartDelivery(), !orderContext.getFirstPartDelivery().getOrderInfo().isHomeDelivery()));
            msgs.addAll(weightValidator.validate(section));
            msgs.addAll(regionValidator.validate(section));
            // The same QuantityValidator is reused on every call. Its fields are overwritten on
            // each validate.
            msgs.addAll(quantityValidator.validate(section));
            msgs.addAll(shipmentValidator.validate(section, orderContext));
            msgs.addAll(priceValidator.validate(section));
            msgs.addAll(surchargeValidator.validate(section));
            msgs.addAll(deliveryValidator.validate(section));
            msgs.addAll(feeValidator.validate(section));
        }
        
        // All collected messages are finished together, once, after every validator has added its
        // part.
        return msgs.finish();
    }
}

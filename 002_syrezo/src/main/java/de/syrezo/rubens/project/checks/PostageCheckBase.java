/*
 * Holds the letter checks shared by the national check families: empty bookings, per-format
 * minimums with thresholds supplied by a subclass, and the participation and supplement numbers
 * needed for franking-service shipments. The listed formats are the ones the subclasses iterate
 * for their minimum checks.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.validation.id.IdValidator;

import java.text.MessageFormat;
import java.util.EnumSet;

abstract class PostageCheckBase extends ShipmentLimitCheckBase {
    protected static final EnumSet<ShipmentFormat> formats = EnumSet.of(
        ShipmentFormat.STANDARD,
        ShipmentFormat.KOMPAKT,
        ShipmentFormat.GROSS,
        ShipmentFormat.MAXI,
        ShipmentFormat.POSTKARTE);

    protected InfopostContext context;
    
    protected PostageCheckBase(InfopostContext context) {
        this.context = context;
    }
    
    protected void checkEmptyShipments(Shipment shipment, MessageCollector collector) {
        if (shipment.getCount() <= 0) {
            collector.addError("Sendungen", "Es sind keine Sendungen angegeben.");
        }
    }

    /**
     * The minimum comes from the subclass. A zero count is skipped here, since checkEmptyShipments
     * reports emptiness.
     */
    protected void checkMinimum(Shipment shipment, MessageCollector collector) {
        int quantity = minimumShipments(shipment.getDeliveryMode());
        if (shipment.getCount() > 0 && shipment.getCount() < quantity) {
            // The error field is the format label, so each format's shortfall is reported
            // separately.
            collector.addError(shipment.getDeliveryMode().getLabel(ProductType.BRIEF_NATIONAL),
                    MessageFormat.format("Es müssen mindestens {0} Sendungen eingeliefert werden.", Integer.valueOf(quantity)));
        }
    }

    abstract protected int minimumShipments(ShipmentFormat format);

    protected void checkFrankingService(MessageCollector collector) {
        Shipment shipment = context.findShipment(ProductType.BRIEF_NATIONAL, null, Franking.FRANKIERSERVICE);
        // Both numbers are required only when franking-service letters are booked.
        if (shipment.getCount() > 0) {
            // An empty value gives the missing error. Any other value goes to the validator and,
            // if rejected, is quoted in the invalid error.
            if ("".equals(context.getParticipationNumber())) {
                collector.addError(Franking.FRANKIERSERVICE.getLabel(), "Es ist keine Teilnahmenummer angebeben.");
            } else if (!IdValidator.isValidTwoCharCode(context.getParticipationNumber())) {
                collector.addError(Franking.FRANKIERSERVICE.getLabel(), MessageFormat
                        .format("Die Teilnahmenummer \"{0}\" ist ungültig.", context.getParticipationNumber()));
            }
            if ("".equals(context.getSupplementNumber())) {
                collector.addError(Franking.FRANKIERSERVICE.getLabel(), "Es ist keine Ergänzungsnummer angebeben.");
            } else if (!IdValidator.isValidOptionalSuffix(context.getSupplementNumber()) || context.getSupplementNumber().length() != 3) {
                collector.addError(Franking.FRANKIERSERVICE.getLabel(), MessageFormat
                        .format("Die Ergänzungsnummer \"{0}\" ist ungültig.", context.getSupplementNumber()));
            }
        }
    }
    
}

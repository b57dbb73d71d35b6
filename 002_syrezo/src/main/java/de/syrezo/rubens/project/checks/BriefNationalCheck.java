/*
 * Holds the shared quantity rules for the higher-threshold national letter checks. checkAll runs
 * the format minimums, routing targets, emptiness, advance notice, the subclass DV hook and the
 * franking-service fields into one collector. Subclasses decide whether checkAll runs at all and
 * how DV postage is checked.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.booking.Destinations;
import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.Region;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.rubens.validation.MessageCollector;

import java.text.MessageFormat;

/**
 * Quantity checks for national letter mail: minimum counts per format, routing targets of the
 * franking service shipments and an advance notice above 25000 shipments.
 */
abstract class BriefNationalCheck extends PostageCheckBase {

    private static final int LIMIT = 25000;
    
    protected BriefNationalCheck(InfopostContext context) {
        super(context);
    }

    /**
     * The order of the steps fixes the order of the messages. The minimums use each listed
     * format's shipment, while emptiness and advance notice use the shipment found with no format
     * given.
     */
    protected void checkAll(MessageCollector collector) {
        Shipment shipment;
        for (ShipmentFormat format : formats) {
            shipment = context.findShipment(ProductType.BRIEF_NATIONAL, format);
            checkMinimum(shipment, collector);
        }
        shipment = context.findShipment(ProductType.BRIEF_NATIONAL, null, Franking.FRANKIERSERVICE);
        checkRouteTargets(collector, shipment);
        shipment = context.findShipment(ProductType.BRIEF_NATIONAL, null);
        checkEmptyShipments(shipment, collector);
        checkAdvanceNotice(shipment, collector);
        
        checkDvPostage(collector);
        checkFrankingService(collector);
    }

    abstract protected void checkDvPostage(MessageCollector collector);


    @Override
    protected int minimumShipments(ShipmentFormat format) {
        // Example: 3000 STANDARD letters give the error "mindestens 5000", while 600 MAXI letters
        // pass. A format outside the listed cases gets 0 and never errors.
        switch (format) {
        case STANDARD:
        case KOMPAKT:
        case POSTKARTE:
            return 5000;
        case GROSS:
        case MAXI:
            return 500;
        default:
            return 0;
        }
    }

    /**
     * Every destination that is not a RoutingRegion adds one error naming it; a shipment without
     * destinations adds none.
     */
    private void checkRouteTargets(MessageCollector collector, Shipment shipment) {
        Destinations destinations = shipment.getDestinations();
        if (destinations != null) {
            for (int index = 0; index < destinations.size(); index++) {
                Region region = destinations.get(index);
                if (!(region instanceof RoutingRegion)) {
                    collector.addError("Versandplan", MessageFormat.format("Der Versandplan enthält das ungültige Ziel \"{0}\".", region));
                }
            }
        }
    }
    
    @Override
    protected int quantityLimit() {
        return LIMIT;
    }

}

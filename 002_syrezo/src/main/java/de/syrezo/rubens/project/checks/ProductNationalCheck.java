/*
 * Holds the lower-threshold rules for national letter checks. checkAll runs the format minimums,
 * emptiness, advance notice, the subclass DV hook and the franking-service fields, without a
 * routing target check. Subclasses decide whether checkAll runs.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.rubens.validation.MessageCollector;

/**
 * Quantity checks for national letter mail with lower minimum counts per format and an advance
 * notice above 1000 shipments.
 */
abstract class ProductNationalCheck extends PostageCheckBase {

    private static final int LIMIT = 1000;
    
    protected ProductNationalCheck(InfopostContext context) {
        super(context);
    }

    /**
     * Emptiness and advance notice use the shipment found with no format, while the minimums use
     * each listed format's shipment.
     */
    protected void checkAll(MessageCollector collector) {
        Shipment shipment;
        for (ShipmentFormat format : formats) {
            shipment = context.findShipment(ProductType.BRIEF_NATIONAL, format);
            checkMinimum(shipment, collector);
        }
        shipment = context.findShipment(ProductType.BRIEF_NATIONAL, null);
        checkEmptyShipments(shipment, collector);
        checkAdvanceNotice(shipment, collector);
        
        checkDvPostage(collector);
        checkFrankingService(collector);
    }

    abstract protected void checkDvPostage(MessageCollector collector);


    @Override
    protected int minimumShipments(ShipmentFormat format) {
        // Example: 200 POSTKARTE pieces give "mindestens 250", while 100 GROSS pieces pass.
        // Unlisted formats get 0 and never error.
        switch (format) {
        case STANDARD:
        case KOMPAKT:
        case POSTKARTE:
            return 250;
        case GROSS:
        case MAXI:
            return 100;
        default:
            return 0;
        }
    }


    @Override
    protected int quantityLimit() {
        return LIMIT;
    }

}

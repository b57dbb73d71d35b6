/*
 * Supplies the advance-notice info message, with the threshold given by each subclass through
 * quantityLimit.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.rubens.validation.MessageCollector;

import java.text.MessageFormat;

abstract class ShipmentLimitCheckBase {

    protected void checkAdvanceNotice(Shipment shipment, MessageCollector collector) {
        // The count must be strictly greater than the limit: with a limit of 1000, 1000 pieces add
        // nothing and 1001 add the notice.
        if (shipment.getCount() > quantityLimit()) {
            collector.addInfo(null, MessageFormat.format(
                    "Bitte beachten Sie, dass Einlieferungen mit mehr als {0} Sendungen einer Vorankündigung spätestens am Werktag vorher bedürfen.",
                    quantityLimit()));
        }
    }

    abstract protected int quantityLimit();
}

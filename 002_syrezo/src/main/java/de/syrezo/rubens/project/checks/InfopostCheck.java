/*
 * Checks regular Infopost projects. Every listed shipment is checked for fee, pieces and weight.
 * Each delivery mode's aggregate is then checked against the 250-piece minimum and for the advance
 * notice, and the forms section gets the delivery list notice.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.util.Collection;
import java.util.EnumSet;

class InfopostCheck extends InfopostCheckBase {

    InfopostCheck(InfopostContext context) {
        super(context);
    }

    public MessageList check(EnumSet<CheckSection> sections) {
        MessageCollector collector = new MessageCollector();
        if (context.isInfopostEnabled()) {
            if (sections.contains(CheckSection.MENGEN)) {
                MessageCollector quantities = new MessageCollector("Mengen");
                Collection<Shipment> shipments = context.listShipments(ProductType.INFOPOST_NATIONAL, null, null);
                // An empty list gives one error with an empty field name, and the loop below then
                // adds nothing.
                if (shipments.size() == 0) {
                    quantities.addError("", "Es sind keine Mengen angegeben.");
                }
                for (Shipment shipment : shipments) {
                    // Each shipment's messages are prefixed with its label, so errors from
                    // different shipments stay apart.
                    MessageCollector sub = quantities.withPrefix(shipment.getLabel());
                    checkShipment(shipment, sub);
                    quantities.addAll(sub.getMessages());
                }

                // Unlike the per-shipment loop, these checks use the aggregate per delivery mode.
                // The advance notice therefore compares each mode's count, not the total, against
                // 1000.
                for (ShipmentFormat format : context.deliveryModes(ProductType.INFOPOST_NATIONAL)) {
                    Shipment shipment = context.findInfopostShipment(ProductType.INFOPOST_NATIONAL, format);
                    checkMinimumPieces(shipment, quantities);
                    checkAdvanceNotice(shipment, quantities);
                }
                collector.addAll(quantities.getMessages());
            }

            if (sections.contains(CheckSection.FORMULARE_AGB)) {
                addFormatNotice(collector);
            }
        }
        return collector.getMessages();
    }

}

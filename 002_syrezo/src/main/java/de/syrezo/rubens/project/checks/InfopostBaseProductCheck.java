/*
 * Checks Infopost projects booked as a base product, and only when the context enables the base
 * product. It requires at most one sender with pieces and a non-empty total, and it adds the
 * advance notice. Per delivery mode it checks the piece minimum and the weight limit, and the
 * forms section gets the delivery list notice.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.util.EnumSet;
import java.util.Iterator;

class InfopostBaseProductCheck extends InfopostCheckBase {

    InfopostBaseProductCheck(InfopostContext context) {
        super(context);
    }

    public MessageList check(EnumSet<CheckSection> sections) {
        MessageCollector collector = new MessageCollector();
        if (context.isBaseProductEnabled()) {
            if (sections.contains(CheckSection.MENGEN)) {
                MessageCollector quantities = new MessageCollector("Mengen");
                if (hasMultipleBaseProducts()) {
                    quantities.addError(null, "Es kann nur ein Basisprodukt je Absender eingetragen werden.");
                }
                Shipment shipment = context.findInfopostShipment(ProductType.INFOPOST_NATIONAL, null);
                // When the total is empty, the per-mode checks are skipped, so an empty booking
                // adds only the missing-shipments error here.
                if (checkNotEmpty(shipment, quantities)) {
                    checkAdvanceNotice(shipment, quantities);
                    for (ShipmentFormat format : context.deliveryModes(ProductType.INFOPOST_NATIONAL)) {
                        shipment = context.findShipmentFor(ProductType.INFOPOST_NATIONAL, format);
                        // Each mode's messages carry the mode's label as prefix before they are
                        // merged into the quantities collector.
                        MessageCollector sub = quantities.withPrefix(format.getLabel(ProductType.INFOPOST_NATIONAL));
                        checkMinimumPieces(shipment, sub);
                        checkWeight(shipment, sub);
                        quantities.addAll(sub.getMessages());
                    }
                }
                collector.addAll(quantities.getMessages());
            }
            if (sections.contains(CheckSection.FORMULARE_AGB)) {
                addFormatNotice(collector);
            }
        }
        return collector.getMessages();
    }

    /**
     * Returns true as soon as a second shipment with pieces appears; shipments with a zero count
     * are ignored. Example: counts 0, 300, 0, 500 return true at 500, while 0, 300, 0 return
     * false.
     */
    private boolean hasMultipleBaseProducts() {
        boolean hasBaseProduct = false;
        Iterator<Shipment> it = context.listShipments(ProductType.INFOPOST_NATIONAL, null).iterator();
        while (it.hasNext()) {
            Shipment shipment = it.next();
            if (shipment.getCount() > 0) {
                if (hasBaseProduct) {
                    return true;
                }
                hasBaseProduct = true;
            }
        }
        return false;
    }
}

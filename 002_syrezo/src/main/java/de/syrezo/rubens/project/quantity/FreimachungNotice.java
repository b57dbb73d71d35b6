/*
 * Extends an order's form validation with reminders about extra delivery paperwork. After the
 * inherited checks, it looks only at the franking of the first part delivery. Unless the order is
 * an offer, it adds an info message for DV franking or for the ZL franking note.
 */
package de.syrezo.rubens.project.quantity;

import de.syrezo.booking.Order;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.validation.FormValidator;

public class FreimachungNotice extends FormValidator {

    public FreimachungNotice(Order order) {
        super(order);
    }

    @Override
    protected void validateAll(MessageCollector mc) {
        super.validateAll(mc);
        if (Franking.DV_FREIMACHUNG.equals(order.getFirstPartDeliveryDetails().getFranking())
                && !order.isOffer()) {
            mc.addInfo(null,"Bitte beachten Sie, dass neben den Einlieferungslisten auch die DV-Listen für die Einlieferung benötigt werden.");
        }
        if (Franking.FREIMACHUNGSVERMERK_ZL.equals(order.getFirstPartDeliveryDetails().getFranking())
                && !order.isOffer()) {
            mc.addInfo(null,"Bitte beachten Sie, dass neben den Einlieferungslisten auch der Versandplan ZL für die Einlieferung benötigt wird.");
        }
    }

}

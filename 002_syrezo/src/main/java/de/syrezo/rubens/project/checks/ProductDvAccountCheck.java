/*
 * Runs the lower-threshold national letter quantity checks for projects flagged as product DV
 * account. Its DV hook checks the project-wide DV accounting number.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation4.PostageValidator;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;

import java.util.EnumSet;

class ProductDvAccountCheck extends ProductNationalCheck {

    ProductDvAccountCheck(InfopostContext context) {
        super(context);
    }

    /**
     * Runs only when the MENGEN section is requested and the product DV account flag is set.
     * Otherwise it returns the list of an empty "Mengen" collector.
     */
    public MessageList check(EnumSet<CheckSection> sections) {
        MessageCollector collector = new MessageCollector("Mengen");
        if (sections.contains(CheckSection.MENGEN)) {
            if (context.isProductDvAccount()) {
                checkAll(collector);
            }
        }
        return collector.getMessages();
    }

    @Override
    protected void checkDvPostage(MessageCollector collector) {
        Shipment shipment = context.findShipment(ProductType.BRIEF_NATIONAL, null, Franking.DV_FREIMACHUNG);
        // The accounting number is checked only when DV-franked national letters are booked.
        if (shipment.getCount() > 0) {
            PostageValidator postage = new PostageValidator(context.getValidationContext());
            postage.checkAccountingNumber(collector, "DV-Entgeltabrechnungsnummer", context.getDvAccountingNumber());
        }
    }

}

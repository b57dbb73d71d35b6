/*
 * Runs the national letter quantity checks for projects where DV franking is billed per sender
 * customer. Each distinct sender of DV-franked letters is checked on its own.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.rubens.project.validation.CheckSection;
import de.syrezo.rubens.project.validation4.PostageValidator;
import de.syrezo.rubens.validation.MessageCollector;
import de.syrezo.rubens.validation.MessageList;
import de.syrezo.validation.id.IdValidator;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

class BriefDvCustomerCheck extends BriefNationalCheck {

    BriefDvCustomerCheck(InfopostContext context) {
        super(context);
    }

    /**
     * Runs only when the MENGEN section is requested and the context's DV customer flag is set;
     * all messages carry the "Mengen" prefix.
     */
    public MessageList check(EnumSet<CheckSection> sections) {
        MessageCollector collector = new MessageCollector("Mengen");
        if (sections.contains(CheckSection.MENGEN)) {
            if (context.isBriefDvCustomer()) {
                checkAll(collector);
            }
        }
        return collector.getMessages();
    }

    @Override
    protected void checkDvPostage(MessageCollector collector) {
        // Each sender address is checked only once.
        Set<Address> checked = new HashSet<>();
        Collection<Shipment> entries = context.listShipments(ProductType.BRIEF_NATIONAL, null, Franking.DV_FREIMACHUNG);
        // Shipments without a sender address are skipped. For a repeated address only its first
        // shipment is used, so that shipment's accounting number is the one checked.
        for (Shipment shipment : entries) {
            Address address = shipment.getSenderAddress();
            if (address != null && !checked.contains(address)) {
                checked.add(address);
                // Per-sender messages go into a collector prefixed with the address text and are
                // merged into the main collector at the end of the iteration.
                MessageCollector sub = collector.withPrefix(address.toString());
                if (!IdValidator.isValidId(address.getPostCustomerNumber())) {
                    sub.addError("Post-Kundennummer", "Der Absender besitzt keine gültige Post-Kundennummer.");
                }
                PostageValidator postage = new PostageValidator(context.getValidationContext());
                postage.checkAccountingNumber(collector, "DV-Entgeltabrechnungsnummer", shipment.getAccountingNumber());
                // Reassigning the loop variable only swaps the local reference to the sender's
                // aggregated DV shipment; the iteration over entries is unaffected.
                shipment = context.findShipmentForAddress(ProductType.BRIEF_NATIONAL, null, Franking.DV_FREIMACHUNG, address);
                checkEmptyShipments(shipment, sub);
                collector.addAll(sub.getMessages());
            }
        }
    }

}

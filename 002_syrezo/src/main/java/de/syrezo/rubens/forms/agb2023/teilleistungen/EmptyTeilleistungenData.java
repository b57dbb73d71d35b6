/*
 * Supplies form values from a FormData alone, for forms that are not backed by a project. The
 * addresses and the date come from the wrapped form, and the sender address serves as both the
 * sender and the reference. Every other text is null, each price lookup finds nothing and
 * countPrices is zero. isRequired is the only flag that returns false; all the others return true.
 * TeilleistungenBaseForm.importFrom installs this class, so fills that follow write addresses and
 * the date but no prices.
 */
package de.syrezo.rubens.forms.agb2023.teilleistungen;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.forms.FormData;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;

class EmptyTeilleistungenData extends TeilleistungenData {

    /**
     * The only source of values; every address and date getter reads from it.
     */
    private final FormData form;

    EmptyTeilleistungenData(FormData form) {
        this.form = form;
    }

    @Override
    Address getFrom() {
        return form.getSenderAddress();
    }

    @Override
    Address getTo() {
        return form.getRecipientAddress();
    }

    @Override
    Address getReference() {
        // The reference reuses the sender address, so a return-address section shows the sender.
        return form.getSenderAddress();
    }

    @Override
    Date getDate() {
        return form.getDate();
    }

    @Override
    String getDropOffNumber() {
        // Null texts reach the template setters unchanged.
        return null;
    }

    @Override
    String getDisplayName() {
        return null;
    }

    @Override
    String getHandoverNote() {
        return null;
    }

    @Override
    Shipment findPrice(ProductType product, ShipmentFormat deliveryMode) {
        // With no shipment, fillPrice leaves its product row untouched.
        return null;
    }

    @Override
    Shipment findPriceFor(ProductType product, ShipmentFormat deliveryMode, Franking franking) {
        // Null here means BriefBzaForm.loadPrices stores no destinations, so it lists no regions
        // and the first hasMore call returns false.
        return null;
    }

    @Override
    Shipment findPriceWith(ProductType product, ShipmentFormat deliveryMode, Franking franking, Address address, String optionKey) {
        return null;
    }

    @Override
    Collection<Shipment> findPrices(ProductType product, ShipmentFormat deliveryMode, Franking franking) {
        // Returns an empty list rather than null, so callers can iterate without a check.
        return Collections.emptyList();
    }

    @Override
    boolean isTrial() {
        // Each flag from isTrial through isValid is fixed to true, independent of the form
        // content.
        return true;
    }

    @Override
    boolean isExtended() {
        return true;
    }

    @Override
    boolean isOpen() {
        return true;
    }

    @Override
    boolean isFinal() {
        return true;
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    boolean isLocked() {
        return true;
    }

    @Override
    boolean isEligible() {
        return true;
    }

    @Override
    boolean isValid() {
        return true;
    }

    @Override
    boolean isRequired() {
        // The only flag that is false here.
        return false;
    }

    @Override
    String getCode() {
        return null;
    }

    @Override
    int countPrices(EnumSet<ShipmentFormat> deliveryModes, EnumSet<Franking> frankings) {
        // Zero agrees with the lookups above, which find no shipments to count.
        return 0;
    }

}

/*
 * Declares the values that Teilleistungen forms read: addresses, texts, a date, price lookups, a
 * piece count and a set of boolean flags. ProjectTeilleistungenData implements it over an
 * InfopostContext, and EmptyTeilleistungenData implements it over a FormData.
 */
package de.syrezo.rubens.forms.agb2023.teilleistungen;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

abstract class TeilleistungenData {

    /**
     * Protected, so only subclasses create instances.
     */
    protected TeilleistungenData() {
    }

    abstract Address getFrom();

    abstract Address getTo();

    abstract Address getReference();

    abstract String getDropOffNumber();

    abstract String getDisplayName();

    abstract String getHandoverNote();

    abstract Date getDate();

    /**
     * Returns null when no shipment matches; fillPriceFields and loadPrices check for this.
     */
    abstract Shipment findPrice(ProductType product, ShipmentFormat deliveryMode);

    abstract Shipment findPriceFor(ProductType product, ShipmentFormat deliveryMode, Franking franking);

    abstract Shipment findPriceWith(ProductType product, ShipmentFormat deliveryMode, Franking franking, Address address, String optionKey);

    /**
     * Unlike the single lookups, both implementations here return a collection rather than null.
     */
    abstract Collection<Shipment> findPrices(ProductType product, ShipmentFormat deliveryMode, Franking franking);

    abstract boolean isTrial();

    abstract boolean isExtended();

    abstract boolean isOpen();

    abstract boolean isFinal();

    abstract boolean isActive();

    abstract boolean isLocked();

    abstract boolean isEligible();

    abstract boolean isValid();

    abstract boolean isRequired();

    /**
     * Sums piece counts over the given sets; an empty set yields 0 in both implementations here.
     */
    abstract int countPrices(EnumSet<ShipmentFormat> deliveryModes, EnumSet<Franking> frankings);

    abstract String getCode();

}

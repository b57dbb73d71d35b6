package de.syrezo.rubens.forms.agb2023.teilleistungen;

import de.syrezo.postage.booking.BookingItem;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostEntry;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

/**
 * Reads the form values from an InfopostEntry.
 */
class ProjectTeilleistungenData extends TeilleistungenData {

    private final InfopostEntry project;

    ProjectTeilleistungenData(InfopostEntry project) {
        this.project = project;
    }

    @Override
    Address getFrom() {
        return project.getPersonName();
    }

    @Override
    Address getTo() {
        return project.getCompany1Prefix();
    }

    @Override
    Address getReference() {
        return project.getReference();
    }

    @Override
    String getLabel1() {
        return project.getLabel1();
    }

    @Override
    String getLabel2() {
        return project.getLabel2();
    }

    @Override
    String getLabel3() {
        return project.getLabel3();
    }

    @Override
    Date getDate() {
        return project.getDate();
    }

    @Override
    BookingItem findPriceFor(ProductType product, ShipmentFormat deliveryMode, Franking franking) {
        // Passes no address and no option key, so the entry chooses among all bookings of that
        // product, mode and franking.
        return findPriceWith(product, deliveryMode, franking, null, null);
    }

    @Override
    BookingItem findPrice(ProductType product, ShipmentFormat deliveryMode) {
        // Franking is also left null here.
        return findPriceWith(product, deliveryMode, null, null, null);
    }

    @Override
    BookingItem findPriceWith(ProductType product, ShipmentFormat deliveryMode, Franking franking, Address address, String optionKey) {
        return project.findPriceWith(product, deliveryMode, franking, address, optionKey);
    }

    @Override
    Collection<BookingItem> findPrices(ProductType product, ShipmentFormat deliveryMode, Franking franking) {
        return project.findPrices(product, deliveryMode, franking);
    }

    @Override
    boolean isTrial() {
        return project.isTrial();
    }

    @Override
    boolean isExtended() {
        return project.isExtended();
    }

    @Override
    boolean isOpen() {
        return project.isOpen();
    }

    @Override
    boolean isFinal() {
        return project.isFinal();
    }

    @Override
    boolean isActive() {
        return project.isActive();
    }

    @Override
    boolean isLocked() {
        return project.isLocked();
    }

    @Override
    boolean isEligible() {
        return project.isEligible();
    }

    /**
     * Unlike isRequired, this also demands a persisted entry: a valid unsaved entry is required
     * but not valid.
     */
    @Override
    boolean isValid() {
        return project.isValid() && project.isPersisted();
    }

    @Override
    boolean isRequired() {
        return project.isValid();
    }

    /**
     * Sums the Brief national counts over every mode and franking pair, whatever else the sets
     * hold. With two modes, one franking and counts of 100 and no booking, the result is 100;
     * empty sets give 0.
     */
    @Override
    int countPrices(EnumSet<ShipmentFormat> deliveryModes, EnumSet<Franking> frankings) {
        int count = 0;
        for (ShipmentFormat deliveryMode : deliveryModes) {
            for (Franking framking : frankings) {
                count += priceValue(deliveryMode, framking);
            }
        }

        return count;
    }

    @Override
    String getCode() {
        return project.getCode();
    }

    /**
     * Always looks up BRIEF_NATIONAL; a missing booking counts as 0.
     */
    private int priceValue(ShipmentFormat deliveryMode, Franking framking) {
        BookingItem booking = findPriceFor(ProductType.BRIEF_NATIONAL, deliveryMode, framking);
        if (booking != null) {
            return booking.getCount();
        }
        else {
            return 0;
        }
    }

}

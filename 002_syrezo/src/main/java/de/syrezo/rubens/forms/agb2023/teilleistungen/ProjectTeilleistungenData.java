/*
 * Adapts an InfopostContext to the form data interface, with each accessor delegating to a single
 * context call. The three single-price lookups all go through findPriceWith, which passes null for
 * any parameter that the narrower call lacks and hands the request to findShipment. countPrices
 * adds up the BRIEF_NATIONAL piece counts over every pairing of delivery mode and franking, and
 * counts a missing shipment as zero. The boolean flags map to context predicates, such as enabled
 * products, franking types and account kinds.
 */
package de.syrezo.rubens.forms.agb2023.teilleistungen;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

/**
 * Reads the form values from an InfopostContext.
 */
class ProjectTeilleistungenData extends TeilleistungenData {

    /**
     * Read-only reference; nothing is cached, so each getter reflects the context's current state.
     */
    private final InfopostContext project;

    ProjectTeilleistungenData(InfopostContext project) {
        this.project = project;
    }

    @Override
    Address getFrom() {
        return project.getSenderAddress();
    }

    @Override
    Address getTo() {
        // The recipient is the post customer's address, which fillRange compares with the sender.
        return project.getPostCustomerAddress();
    }

    @Override
    Address getReference() {
        // The reference is the submitter, which can differ from the sender.
        return project.getSubmitterAddress();
    }

    @Override
    String getDropOffNumber() {
        return project.getDropOffNumber();
    }

    @Override
    String getDisplayName() {
        return project.getDisplayName();
    }

    @Override
    String getHandoverNote() {
        return project.getHandoverNote();
    }

    @Override
    Date getDate() {
        return project.getDate();
    }

    @Override
    Shipment findPriceFor(ProductType product, ShipmentFormat deliveryMode, Franking franking) {
        // Address and option key go through as null; franking is kept.
        return findPriceWith(product, deliveryMode, franking, null, null);
    }

    @Override
    Shipment findPrice(ProductType product, ShipmentFormat deliveryMode) {
        // Franking, address and option key all go through as null to findShipment.
        return findPriceWith(product, deliveryMode, null, null, null);
    }

    @Override
    Shipment findPriceWith(ProductType product, ShipmentFormat deliveryMode, Franking franking, Address address, String optionKey) {
        return project.findShipment(product, deliveryMode, franking, address, optionKey);
    }

    @Override
    Collection<Shipment> findPrices(ProductType product, ShipmentFormat deliveryMode, Franking franking) {
        return project.listShipments(product, deliveryMode, franking);
    }

    @Override
    boolean isTrial() {
        return project.isInfopostEnabled();
    }

    @Override
    boolean isExtended() {
        return project.isBaseProductEnabled();
    }

    @Override
    boolean isOpen() {
        // Tests support for INFOPOST_NATIONAL specifically, not for letters.
        return project.supports(ProductType.INFOPOST_NATIONAL);
    }

    @Override
    boolean isFinal() {
        return project.isBriefDvCustomer();
    }

    @Override
    boolean isActive() {
        return project.isBriefDvAccount();
    }

    @Override
    boolean isLocked() {
        return project.isProductDvCustomer();
    }

    @Override
    boolean isEligible() {
        return project.hasFranking(Franking.FRANKIERSERVICE);
    }

    @Override
    boolean isValid() {
        // The && short-circuits, so getOrder is reached only when DV_FREIMACHUNG is present; a
        // true result here implies isRequired is true.
        return project.hasFranking(Franking.DV_FREIMACHUNG) && project.getOrder().isConsolidator();
    }

    @Override
    boolean isRequired() {
        return project.hasFranking(Franking.DV_FREIMACHUNG);
    }

    @Override
    int countPrices(EnumSet<ShipmentFormat> deliveryModes, EnumSet<Franking> frankings) {
        // Modes {A, B} and frankings {X} with counts 10 for A and no shipment for B give 10 + 0 =
        // 10; an empty set on either side gives 0.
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
        return project.getDvAccountingNumber();
    }

    /**
     * Always queries BRIEF_NATIONAL with no address or option key, whatever form calls it.
     */
    private int priceValue(ShipmentFormat deliveryMode, Franking framking) {
        Shipment booking = findPriceFor(ProductType.BRIEF_NATIONAL, deliveryMode, framking);
        if (booking != null) {
            return booking.getCount();
        }
        else {
            return 0;
        }
    }

}

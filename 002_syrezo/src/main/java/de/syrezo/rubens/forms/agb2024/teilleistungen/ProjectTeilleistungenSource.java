/*
 * Answers the Teilleistungen queries from an InfopostContext project. Addresses, texts, date and
 * label come from project getters. All single shipment lookups funnel into findPostingDetailed,
 * which calls project.findShipment with null for any filter the caller does not give. The flags
 * map to project settings and frankings. sumPostings adds national letter counts over every pair
 * of the requested delivery modes and frankings.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

/**
 * Verwende ein Projekt als Quelle für Teilleitungen Abschnitte.
 */
class ProjectTeilleistungenSource extends TeilleistungenSource {

    /**
     * Every method reads the project when called; the source keeps no values of its own.
     */
    private final InfopostContext project;

    ProjectTeilleistungenSource(InfopostContext project) {
        this.project = project;
    }

    @Override
    Address getPrimaryAmount() {
        return project.getSenderAddress();
    }

    @Override
    Address getSecondaryAmount() {
        return project.getPostCustomerAddress();
    }

    @Override
    Address getTertiaryAmount() {
        return project.getSubmitterAddress();
    }

    @Override
    String getFirstText() {
        return project.getDropOffNumber();
    }

    @Override
    String getSecondText() {
        return project.getDisplayName();
    }

    @Override
    String getThirdText() {
        return project.getHandoverNote();
    }

    @Override
    Date getDate() {
        return project.getDate();
    }

    @Override
    Shipment findPostingOfType(ProductType product, ShipmentFormat type, Franking franking) {
        // Passes null for address and description, leaving those filters unset.
        return findPostingDetailed(product, type, franking, null, null);
    }

    @Override
    Shipment findPosting(ProductType product, ShipmentFormat type) {
        // Also passes null for franking, so only product and delivery mode are given.
        return findPostingDetailed(product, type, null, null, null);
    }

    @Override
    Shipment findPostingDetailed(ProductType product, ShipmentFormat type, Franking franking, Address addressToUse, String description) {
        return project.findShipment(product, type, franking, addressToUse, description);
    }

    @Override
    Collection<Shipment> findPostings(ProductType product, ShipmentFormat type, Franking franking) {
        return project.listShipments(product, type, franking);
    }

    @Override
    boolean hasPrimaryAmount() {
        return project.isInfopostEnabled();
    }

    @Override
    boolean isEnabled() {
        return project.supports(ProductType.INFOPOST_NATIONAL);
    }

    @Override
    boolean isLocked() {
        return project.isBriefDvCustomer();
    }

    @Override
    boolean isVisible() {
        return project.isBriefDvAccount();
    }

    @Override
    boolean isCancelled() {
        return project.isProductDvCustomer();
    }

    @Override
    boolean isVariableRate() {
        // Requires DV franking and a consolidator order; isVariable checks the franking alone, so
        // a true isVariableRate implies a true isVariable.
        return project.hasFranking(Franking.DV_FREIMACHUNG) && project.getOrder().isConsolidator();
    }

    @Override
    boolean isVariable() {
        return project.hasFranking(Franking.DV_FREIMACHUNG);
    }

    @Override
    boolean isRecurring() {
        return project.isBaseProductEnabled();
    }

    @Override
    boolean hasAttachment() {
        return project.hasFranking(Franking.FRANKIERSERVICE);
    }

    /**
     * Makes one lookup per mode and franking pair: two modes and two frankings give four lookups,
     * and a pair without a shipment adds 0. Empty sets give 0.
     */
    @Override
    int sumPostings(EnumSet<ShipmentFormat> deliveryModes, EnumSet<Franking> frankings) {
        int amount = 0;

        for (ShipmentFormat deliveryMode : deliveryModes) {
            for (Franking franking : frankings) {
                amount += findPostingAmount(deliveryMode, franking);
            }
        }

        return amount;
    }

    @Override
    String getLabel() {
        return project.getDvAccountingNumber();
    }

    /**
     * Wieviele Briefe sind in diesem Projekt?
     */
    private int findPostingAmount(ShipmentFormat type, Franking franking) {
        // Counts only BRIEF_NATIONAL shipments; a missing shipment counts as 0 instead of failing.
        Shipment result = findPostingOfType(ProductType.BRIEF_NATIONAL, type, franking);
        return result != null ? result.getCount() : 0;
    }
}

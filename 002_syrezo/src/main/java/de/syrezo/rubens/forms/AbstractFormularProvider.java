/*
 * Base for form providers. It attaches an order to each candidate form and keeps the form only if
 * it then reports itself available. It also builds a FormData snapshot from an order.
 * createFormData copies the order's header fields and the first part delivery's time window, then
 * fills addresses, message text and consignments per load carrier, in that order. Party addresses
 * are passed through Cloner.deepClone rather than stored as the order's own objects.
 */
package de.syrezo.rubens.forms;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.clone.CloneException;
import de.syrezo.rubens.clone.Cloner;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractFormularProvider implements FormularProvider {
    private static final Logger log = LoggerFactory.getLogger(AbstractFormularProvider.class);

    /**
     * Order, cleared form data and marker are all set before isAvailable is checked. Only
     * available forms are appended to formList.
     */
    protected void addFormular(List<Form> formList, Form form, Order order) {
        form.setOrder(order);
        form.setFormData((FormData) null);
        applyValue(form, !order.isOffer());
        if (form.isAvailable()) {
            formList.add(form);
        }
    }

    /**
     * Shorthand for applyValue(form, true); returns the same form so calls can be chained.
     */
    protected static Form applyDefaultValue(final Form form) {
        return applyValue(form, true);
    }

    /**
     * Sets the marker to a fixed decoded literal when value is true and to null otherwise, so
     * offers get no marker; returns the same instance.
     */
    protected static Form applyValue(final Form form, final boolean value) {
        form.setMarker(value ? LiteralCodec.decode("b6\u00c3?,zy}GA") : null);
        return form;
    }

    @Override
    public FormData createFormData(Order order) {
        FormData data = new FormData();
        data.setConfig(order.getConfig());
        data.setDate(order.getDate());
        data.setDescription(order.getDescription());
        data.setDeliveryBegin(order.getFirstPartDelivery().getDeliveryTime().getBegin());
        data.setShipmentType(order.getShipmentDefinition().getType());
        // The end is copied only for a period; for a single date just the flag is cleared and
        // deliveryEnd is never set on the new FormData.
        if (order.getFirstPartDelivery().getDeliveryTime().isPeriod()) {
            data.setDeliveryPeriod(true);
            data.setDeliveryEnd(order.getFirstPartDelivery().getDeliveryTime().getEnd());
        } else {
            data.setDeliveryPeriod(false);
        }
        this.applyAddresses(order, data);
        this.applyMessageText(order, data);
        this.applyZoneItems(order, data);
        return data;
    }

    private void applyZoneItems(Order order, FormData data) {
        // Only the three carriers PALETTE, BEHAELTER and BUND are handled. A carrier with no
        // consignments is removed from data instead of being stored as an empty list.
        for (LoadCarrier item: EnumSet.of(LoadCarrier.PALETTE, LoadCarrier.BEHAELTER, LoadCarrier.BUND)) {
            List<Consignment> consignmentList = this.collectZoneItems(order, item);
            if (consignmentList.isEmpty()) {
                data.removeConsignments(item);
            } else {
                data.setConsignments(item, consignmentList);
            }
        }
    }

    /**
     * Concatenates the consignments of the given carrier from every part delivery, in iteration
     * order. A null order yields an empty list, and part deliveries without consignments are
     * skipped, so the result is never null.
     */
    private List<Consignment> collectZoneItems(Order order, LoadCarrier type) {
        List<Consignment> i_consignmentList = new ArrayList<Consignment>();
        if (order != null) {
            Iterator<PartDelivery> i_partDeliveryIter = order.getPartDeliveries().iterator();
            while (i_partDeliveryIter.hasNext()) {
                PartDelivery partDelivery = i_partDeliveryIter.next();
                if (partDelivery.getConsignments() != null) {
                    i_consignmentList.addAll(partDelivery.getConsignments().byLoadCarrier(type));
                }
            }
        }
        return i_consignmentList;
    }

    private void applyMessageText(Order order, FormData data) {
        // Text 25 of the order management is used only when the order has agreement info;
        // otherwise messageText stays unset.
        if (order.hasAgreementInfo()) {
            data.setMessageText(order.getOrderManagement().getText(25));
        }
    }

    private void applyAddresses(Order order, FormData data) {
        // Each party is cloned only when present and filled, otherwise null is stored. A
        // CloneException is logged and skips the remaining assignments, so parties after the
        // failing one stay unset.
        try {
            data.setAgencyParty(order.getAgencyParty() != null && order.getAgencyParty().isFilled() ? Cloner.deepClone(order.getAgencyParty()) : null);
            data.setAuthorizedParty(order.getAuthorizedParty() != null && order.getAuthorizedParty().isFilled() ? Cloner.deepClone(order.getAuthorizedParty()) : null);
            data.setDiscountParty(order.getDiscountParty() != null && order.getDiscountParty().isFilled() ? Cloner.deepClone(order.getDiscountParty()) : null);
        } catch (CloneException e) {
            log.error(e.getMessage(), e);
        }
    }
}

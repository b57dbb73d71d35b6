/*
 * Fills the transport form for a Postwurfspezial supplement. The inherited form calls these hooks.
 * They set the Postwurfspezial shipping marks, list one position per routing region with its count
 * and weight, and report the total count and total weight. The position list and both totals
 * iterate over the same route keys and skip the same null routes, so the totals match the listed
 * positions.
 */
package de.syrezo.rubens.forms.agb2023_2.teiladressiert;

import de.syrezo.quantity.Mass;
import de.syrezo.pricing.postwurf.PostwurfRoutes;
import de.syrezo.pricing.postwurf.ShipmentQuantity;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.agb2023_2.eln.AbstractElnTransportForm;
import de.syrezo.rubens.forms.agb2023_2.templates.PositionEntry;
import de.syrezo.rubens.forms.agb2023_2.shipping.PositionSection;
import de.syrezo.rubens.forms.agb2023_2.shipping.ShippingOptions;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

import java.util.ArrayList;
import java.util.List;

/**
 * Transport form for a Postwurfspezial supplement. It is listed only when the first part delivery
 * is announced (Avisierung) and the weight calculator requires a surcharge.
 */
class PostwurfspezialSupplementForm extends AbstractElnTransportForm {

    @Override
    public String getHeader() {
        return "Postwurfspezial";
    }

    @Override
    public boolean isAvailable() {
        // The short-circuit stops at null mailing data before the first part delivery is read.
        // Both the announcement flag and the surcharge requirement must hold.
        return mailingData != null
            && mailingData.getFirstPartDelivery().getDelivery().isAvisierung() && new ShipmentWeightCalculator(mailingData).requiresSurcharge(mailingData.getFirstPartDelivery());
    }

    @Override
    protected void fillShippingMark(ShippingOptions model) {
        // The Postwurfspezial mark is set even without mailing data, while the total-delivery mark
        // and the stacking and time flags need mailing data.
        model.setSendPostwurfspezial("X");

        if (mailingData != null) {
            model.setEinliefGesamt("X");
            fillStackingFlags(model);
            fillTimeFlags(model);
        }
    }

    @Override
    protected void fillDescription(OrderNumberForm field) {
        String orderNumber = null;
        if (mailingData != null) {
            orderNumber = mailingData.getShipmentDefinition().getOrderNumber();
        } else if (shipment != null) {
            orderNumber = shipment.getOrderNumber();
        }
        field.setOrderNumber(orderNumber);
    }

    @Override
    protected void fillPositions(PositionSection section) {
        if (mailingData == null) {
            return;
        }

        // Assumes Postwurfspezial quantities are PostwurfRoutes; any other type throws
        // ClassCastException.
        PostwurfRoutes quantity = (PostwurfRoutes) mailingData.getQuantities().forProduct(ProductType.POSTWURFSPEZIAL);
        List<PositionEntry> entries = new ArrayList<>();
        for(RoutingRegion key : quantity.getRouteKeys()) {
            ShipmentQuantity shipment = quantity.getRouteFor(key);
            // Route keys without a route are skipped and produce no row.
            if (shipment == null) {
                continue;
            }
            PositionEntry entry = new PositionEntry();
            // The region name is resolved from the route's own region code, not from the map key.
            entry.setRegion(RoutingRegion.fromCode(shipment.getRegionCode()).getName());
            entry.setCount(shipment.getCount());
            entry.setWeight(shipment.getWeight());
            entries.add(entry);
        }
        section.setEntries(entries);
    }

    /**
     * Sums the counts of all non-null routes; for example, routes with 300 and 200 pieces give
     * 500. With no routes the result is 0.
     */
    @Override
    protected int getTotalCount() {
        int amount = 0;
        PostwurfRoutes quantity = (PostwurfRoutes) mailingData.getQuantities().forProduct(ProductType.POSTWURFSPEZIAL);
        for(RoutingRegion key : quantity.getRouteKeys()) {
            ShipmentQuantity shipment = quantity.getRouteFor(key);
            if (shipment == null) {
                continue;
            }
            amount += shipment.getCount();
        }
        return amount;
    }

    /**
     * Adds the route weights starting from Mass.ZERO, so a project with no routes reports zero
     * weight.
     */
    @Override
    protected Mass getTotalAmount() {
        Mass amount = Mass.ZERO;
        PostwurfRoutes quantity = (PostwurfRoutes) mailingData.getQuantities().forProduct(ProductType.POSTWURFSPEZIAL);
        for(RoutingRegion key : quantity.getRouteKeys()) {
            ShipmentQuantity shipment = quantity.getRouteFor(key);
            if (shipment == null) {
                continue;
            }
            amount = amount.add(shipment.getWeight());
        }
        return amount;
    }

}

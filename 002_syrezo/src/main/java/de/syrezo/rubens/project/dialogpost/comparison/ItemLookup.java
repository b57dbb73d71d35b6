/*
 * Looks up counterparts of an order's data in its comparison project, which is reached through the
 * order's management when hasOrderOrComparison is true. Every lookup returns null when there is no
 * comparison project, and the two item lookups also return null for a null argument or when no
 * match exists.
 */
package de.syrezo.rubens.project.dialogpost.comparison;

import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.catalog.MengeProvider;
import de.syrezo.postage.catalog.PartDelivery;

public class ItemLookup {

    public static Order parentOf(Order order) {
        return order.getOrderManagement().hasOrderOrComparison() ? order.getOrderManagement().getComparisonProject() : null;
    }

    /**
     * Matches by the entry's identifier through the comparison project's shipment key lookup.
     */
    public static Consignment findEntry(Order order, Consignment entry) {
        Consignment s = null;
        if (entry != null) {
            final Order parentOf = parentOf(order);
            if (parentOf != null) {
                s = parentOf.getShipments().findByKey(entry.getIdentifier());
            }
        }
        return s;
    }

    /**
     * Scans the comparison project's part deliveries in order and returns the first one whose id
     * equals the given item's id.
     */
    public static PartDelivery findItem(Order order, PartDelivery item) {
        PartDelivery i = null;
        if (item != null) {
            final Order parentOf = parentOf(order);
            if (parentOf != null) {
                for (PartDelivery d : parentOf.getPartDeliveries()) {
                    if (d.getId().equals(item.getId())) {
                        i = d;
                        break;
                    }
                }
            }
        }
        return i;
    }

    public static MengeProvider parentSettings(Order order) {
        final Order parentOf = parentOf(order);
        return parentOf != null ? parentOf.getQuantities() : null;
    }

}

package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

import java.math.BigDecimal;

/**
 * Finds the shipment of an order that carries international letters at kilotariff: the reader
 * that holds it and the shipment's id.
 */
final class KilotarifLookup {

    private KilotarifLookup() {
    }

    /**
     * The first reader of the group with a kilotariff shipment; an order without one is rejected.
     */
    static PostageOrderReader getReader(final ShipmentGroup group) throws ClientException {
        for (final PostageOrderReader reader : group.getShipments()) {
            if (findCode(reader) != null) {
                return reader;
            }
        }
        throw new ClientException("Der Auftrag enthält keine Sendung für " + ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL + ".");
    }

    static BigDecimal getCode(final ShipmentGroup group) throws ClientException {
        return findCode(getReader(group));
    }

    private static BigDecimal findCode(final PostageOrderReader reader) throws ClientException {
        for (final BigDecimal id : reader.getAllAmounts()) {
            final PostalProduct product = reader.getEntry(id);
            if (product != null && ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL.equals(product.getGroup())) {
                return id;
            }
        }
        return null;
    }
}

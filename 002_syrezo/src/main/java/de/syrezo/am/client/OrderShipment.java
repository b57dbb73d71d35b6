/*
 * Pairs an order reference with a shipment amount, plus an optional quantity and transaction UUID.
 * accept and adjust fill it from stored configuration using the same three keys. The transaction
 * ID is handled only through its accessors: neither reader touches it, and equals and hashCode
 * leave it out, so two shipments that differ only in it count as equal.
 */
package de.syrezo.am.client;

import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlStoreException;

import java.math.BigDecimal;
import java.util.UUID;

public class OrderShipment implements ConfigResult, Adjustable {

    private OrderIdentifier orderIdentifier;
    private BigDecimal shipment;
    private Integer quantity;
    private UUID transactionId;

    public OrderShipment() {}

    public OrderShipment(OrderIdentifier orderIdentifier, BigDecimal shipment) {
        this.orderIdentifier = orderIdentifier;
        this.shipment = shipment;
    }

    public OrderShipment(String orderId, BigDecimal shipment) {
        // The string is parsed by OrderIdentifier(String), so "ABC-01" becomes a customer/system
        // pair rather than an order ID.
        orderIdentifier = new OrderIdentifier(orderId);
        this.shipment = shipment;
    }

    public OrderIdentifier getOrderIdentifier() {
        return orderIdentifier;
    }

    public BigDecimal getShipment() {
        return shipment;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public UUID getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(UUID transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((orderIdentifier == null) ? 0 : orderIdentifier.hashCode());
        result = prime * result + ((quantity == null) ? 0 : quantity.hashCode());
        // BigDecimal.hashCode and equals both take the scale into account, so a shipment of 12.0
        // does not equal one of 12.
        result = prime * result + ((shipment == null) ? 0 : shipment.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        OrderShipment other = (OrderShipment) obj;
        if (orderIdentifier == null) {
            if (other.orderIdentifier != null)
                return false;
        } else if (!orderIdentifier.equals(other.orderIdentifier))
            return false;
        if (quantity == null) {
            if (other.quantity != null)
                return false;
        } else if (!quantity.equals(other.quantity))
            return false;
        if (shipment == null) {
            if (other.shipment != null)
                return false;
        } else if (!shipment.equals(other.shipment))
            return false;
        return true;
    }

    @Override
    public ConfigResult accept(ConfigValueReader reader) throws ReadException {
        orderIdentifier = reader.read(orderIdentifier, "auftragsnummer", OrderIdentifier.class);
        // The shipment passes through Double and intValue, so any fraction is cut off: a stored
        // 12.75 comes back as 12, with scale 0. With no current shipment the reader gets 0.0
        // instead.
        if (shipment != null)
            shipment = BigDecimal.valueOf(reader.read(Double.valueOf(shipment.doubleValue()), "shipment").intValue());
        else
            shipment = BigDecimal.valueOf(reader.read(Double.valueOf(0.0), "shipment").intValue());
        quantity = reader.read(quantity, "quantity");
        return this;
    }

    /**
     * The same values under the same keys, for part 001's project files.
     */
    @Override
    public Adjustable adjust(ValueReader reader) throws XmlStoreException {
        orderIdentifier = reader.read(orderIdentifier, "auftragsnummer", OrderIdentifier.class);
        // Same truncation as accept, folded into one expression with the 0.0 fallback inline.
        shipment = BigDecimal.valueOf(reader.read(Double.valueOf(shipment != null ? shipment.doubleValue() : 0.0), "shipment").intValue());
        quantity = reader.read(quantity, "quantity");
        return this;
    }
}

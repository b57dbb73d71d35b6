package de.syrezo.am.client;

import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlStoreException;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * A shipment of an order, by order reference and shipment ID, with the number of items it
 * contributes (null when not given). Two references to the same shipment of the same order are
 * equal, whatever their quantity.
 */
public class ShipmentReference implements Adjustable {

	private OrderReference orderReference;
	private BigDecimal shipmentId;
	private Integer quantity;

	/**
	 * For reading a reference back from a project file; see {@link #adjust(ValueReader)}.
	 */
	public ShipmentReference() {
	}

	public ShipmentReference(OrderReference orderReference, BigDecimal shipmentId) {
		this.orderReference = orderReference;
		this.shipmentId = shipmentId;
	}

	public OrderReference getOrderReference() {
		return orderReference;
	}

	public BigDecimal getShipmentId() {
		return shipmentId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	@Override
	public Adjustable adjust(ValueReader reader) throws XmlStoreException {
		orderReference = reader.read(orderReference, "order-reference", OrderReference.class);
		String id = reader.read(shipmentId != null ? shipmentId.toPlainString() : null, "shipment-id");
		shipmentId = id != null ? new BigDecimal(id) : null;
		quantity = reader.read(quantity, "quantity");
		return this;
	}

	@Override
	public int hashCode() {
		return Objects.hash(orderReference, shipmentId == null ? null : shipmentId.stripTrailingZeros());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ShipmentReference)) {
			return false;
		}
		ShipmentReference other = (ShipmentReference) obj;
		return Objects.equals(orderReference, other.orderReference)
				&& (shipmentId == null ? other.shipmentId == null : other.shipmentId != null && shipmentId.compareTo(other.shipmentId) == 0);
	}
}

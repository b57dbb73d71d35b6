package de.syrezo.rubens.project.conversion;

import java.math.BigDecimal;
import java.util.List;

/**
 * One line item of an order's shipment item for one of the shipments it covers: the item id, the
 * index of its shipment item, the shipment id, product number, variant and the quantity for that
 * shipment. getAllPackages of the order readers yields one entry per line item and shipment.
 */
public class ItemEntry {

	private final BigDecimal itemId;

	private final int index;

	private final BigDecimal key;

	private final String productNumber;

	private final List<String> variant;

	private final int quantity;

	public ItemEntry(BigDecimal itemId, int index, BigDecimal key, String productNumber, List<String> variant, int quantity) {
		this.itemId = itemId;
		this.index = index;
		this.key = key;
		this.productNumber = productNumber;
		this.variant = variant;
		this.quantity = quantity;
	}

	public BigDecimal getItemId() {
		return itemId;
	}

	/**
	 * @return the index of the shipment item; all entries of one shipment item share it
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return the id of the shipment this entry counts for
	 */
	public BigDecimal getKey() {
		return key;
	}

	public String getProductNumber() {
		return productNumber;
	}

	/**
	 * The product number is the code under which the postal products are looked up.
	 */
	public String getProductCode() {
		return productNumber;
	}

	/**
	 * @return the variant names the line item gives, in its order
	 */
	public List<String> getVariant() {
		return variant;
	}

	public int getQuantity() {
		return quantity;
	}

	@Override
	public String toString() {
		return productNumber + "/" + variant + " x " + quantity + " (Sendung " + key + ")";
	}
}

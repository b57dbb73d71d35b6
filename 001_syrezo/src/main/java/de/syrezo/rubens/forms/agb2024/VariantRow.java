package de.syrezo.rubens.forms.agb2024;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

/**
 * Mutable holder for one table line or for the totals line. Its Money and Weight fields start as
 * null. CatalogVariantListForm reads net price and total weight for every drawn row, base price and
 * shipment weight for data rows, and reduction price when the extra column is shown, so these must
 * be set.
 */
public class VariantRow {
	
	private String variantCode;
	
	private int shipmentCount;
	private int extraCount;
	
	private Money basePrice, netPrice;

	private int quantityFrom, quantityTo, rangeStart, rangeEnd;

	private Money freightPrice, reductionPrice;
	private Mass shipmentWeight, totalWeight;

	public String getVariantCode() {
		return variantCode;
	}
	
	public void setVariantCode(String variantCode) {
		this.variantCode = variantCode;
	}
	
	public int getShipmentCount() {
		return shipmentCount;
	}
	
	public void setShipmentCount(int shipmentCount) {
		this.shipmentCount = shipmentCount;
	}
	
	public int getExtraCount() {
		return extraCount;
	}
	
	public void setExtraCount(int extraCount) {
		this.extraCount = extraCount;
	}
	
	public Money getBasePrice() {
		return basePrice;
	}
	
	public void setBasePrice(Money basePrice) {
		this.basePrice = basePrice;
	}
	
	public Money getNetPrice() {
		return netPrice;
	}

	public void setNetPrice(Money netPrice) {
		this.netPrice = netPrice;
	}
	
	public int getQuantityFrom() {
		return quantityFrom;
	}
	
	public void setQuantityFrom(int quantityFrom) {
		this.quantityFrom = quantityFrom;
	}
	
	public int getQuantityTo() {
		return quantityTo;
	}
	
	public void setQuantityTo(int quantityTo) {
		this.quantityTo = quantityTo;
	}
	
	public int getRangeStart() {
		return rangeStart;
	}
	
	public void setRangeStart(int rangeStart) {
		this.rangeStart = rangeStart;
	}
	
	public int getRangeEnd() {
		return rangeEnd;
	}
	
	public void setRangeEnd(int rangeEnd) {
		this.rangeEnd = rangeEnd;
	}

	public Money getFreightPrice() {
		return freightPrice;
	}
	
	public void setFreightPrice(Money freightPrice) {
		this.freightPrice = freightPrice;
	}
	
	public Money getReductionPrice() {
		return reductionPrice;
	}
	
	public void setReductionPrice(Money reductionPrice) {
		this.reductionPrice = reductionPrice;
	}
	
	public Mass getShipmentWeight() {
		return shipmentWeight;
	}
	
	public void setShipmentWeight(Mass shipmentWeight) {
		this.shipmentWeight = shipmentWeight;
	}
	
	public Mass getTotalWeight() {
		return totalWeight;
	}
	
	public void setTotalWeight(Mass totalWeight) {
		this.totalWeight = totalWeight;
	}
}

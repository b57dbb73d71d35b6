package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

/**
 * Mutable holder for one table row, also used for the summary row. No field is validated.
 * CatalogVariantListPdf reads the name, both counts, baseFee, shipmentFee, postageDiscount,
 * shipmentCountValue and totalWeightValue. A null Money or Weight among those ends rendering with
 * a NullPointerException.
 */
public class VariantRow {
	private String variantName;
	private int shipmentCount;
	private int extraCount;
	private Money baseFee;
	private Money shipmentFee;
	private int grossWeight;
	private int unitWeight;
	private int pieceCount;
	private int surcharge;
	private Money stampFee;
	private Money postageDiscount;
	private Mass shipmentCountValue;
	private Mass totalWeightValue;

	public String getVariantName() {
		return variantName;
	}

	public void setVariantName(String variantName) {
		this.variantName = variantName;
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

	public Money getBaseFee() {
		return baseFee;
	}

	public void setBaseFee(Money baseFee) {
		this.baseFee = baseFee;
	}

	public Money getShipmentFee() {
		return shipmentFee;
	}

	public void setShipmentFee(Money shipmentFee) {
		this.shipmentFee = shipmentFee;
	}

	public int getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(int grossWeight) {
		this.grossWeight = grossWeight;
	}

	public int getUnitWeight() {
		return unitWeight;
	}

	public void setUnitWeight(int unitWeight) {
		this.unitWeight = unitWeight;
	}

	public int getPieceCount() {
		return pieceCount;
	}

	public void setPieceCount(int pieceCount) {
		this.pieceCount = pieceCount;
	}

	public int getSurcharge() {
		return surcharge;
	}

	public void setSurcharge(int surcharge) {
		this.surcharge = surcharge;
	}

	public Money getStampFee() {
		return stampFee;
	}

	public void setStampFee(Money stampFee) {
		this.stampFee = stampFee;
	}

	public Money getPostageDiscount() {
		return postageDiscount;
	}

	public void setPostageDiscount(Money postageDiscount) {
		this.postageDiscount = postageDiscount;
	}

	/**
	 * CatalogVariantListPdf reads this as grams and prints it in the per-shipment weight column.
	 */
	public Mass getShipmentCountValue() {
		return shipmentCountValue;
	}

	public void setShipmentCountValue(Mass shipmentCountValue) {
		this.shipmentCountValue = shipmentCountValue;
	}

	public Mass getTotalWeightValue() {
		return totalWeightValue;
	}

	public void setTotalWeightValue(Mass totalWeightValue) {
		this.totalWeightValue = totalWeightValue;
	}
}

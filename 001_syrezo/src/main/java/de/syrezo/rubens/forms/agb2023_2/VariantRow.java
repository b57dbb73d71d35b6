package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;

/**
 * One row of the variant list (Anlage zur Einlieferungsliste): an insert with its piece weight and
 * rate, or the sum row. Amounts default to zero, so a row that is not priced prints zeros.
 */
public class VariantRow {

	private String name;
	private Mass pieceWeight = Mass.ZERO;
	private Money rate = Money.ZERO;
	private int sendungen;
	private int surchargeCount;
	private Money postage = Money.ZERO;
	private int leitregionCount;
	private int postcodeCount;
	private int leitzoneCount;
	private int restCount;
	private Money discount = Money.ZERO;
	private Money freimachungCharge = Money.ZERO;
	private Mass totalWeight = Mass.ZERO;

	public String getName() {
		return name;
	}

	public String getVariantName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The weight of one piece. */
	public Mass getWeight() {
		return pieceWeight;
	}

	public Mass getShipmentWeight() {
		return pieceWeight;
	}

	public void setPieceWeight(Mass pieceWeight) {
		this.pieceWeight = pieceWeight;
	}

	/** The price of one piece. */
	public Money getBaseFee() {
		return rate;
	}

	public Money getBasePrice() {
		return rate;
	}

	public void setRate(Money rate) {
		this.rate = rate;
	}

	/** The shipments (Sendungen). */
	public int getShipmentCount() {
		return sendungen;
	}

	public void setSendungen(int sendungen) {
		this.sendungen = sendungen;
	}

	/** The pieces paid on top (Aufzahlung). */
	public int getSurchargeCount() {
		return surchargeCount;
	}

	public void setPostage(int surchargeCount) {
		this.surchargeCount = surchargeCount;
	}

	/** The postage of the row's shipments. */
	public Money getShipmentFee() {
		return postage;
	}

	public void setBasePrice(Money postage) {
		this.postage = postage;
	}

	public int getLrCount() {
		return leitregionCount;
	}

	public void setLeitregionCount(int leitregionCount) {
		this.leitregionCount = leitregionCount;
	}

	public int getPlzCount() {
		return postcodeCount;
	}

	public void setPostcodeCount(int postcodeCount) {
		this.postcodeCount = postcodeCount;
	}

	public int getLzCount() {
		return leitzoneCount;
	}

	public void setLeitzoneCount(int leitzoneCount) {
		this.leitzoneCount = leitzoneCount;
	}

	/** The pieces on pallets by Leitregion, the rest of the pallet production. */
	public int getLrPalletCount() {
		return restCount;
	}

	public void setRestCount(int restCount) {
		this.restCount = restCount;
	}

	public Money getDiscount() {
		return discount;
	}

	public Money getPostageDiscount() {
		return discount;
	}

	public void setDiscount(Money discount) {
		this.discount = discount;
	}

	/** The charge for DV-Freimachung. */
	public Money getDvFreeStamp() {
		return freimachungCharge;
	}

	public void setFreimachungCharge(Money freimachungCharge) {
		this.freimachungCharge = freimachungCharge;
	}

	public Mass getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(Mass totalWeight) {
		this.totalWeight = totalWeight;
	}
}

package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.quantity.Money;

/**
 * One row of the region overview: a routing region (Leitregion) with its running number, the
 * delivered and surcharged item counts and the fee. The totals row uses the counts and fee only.
 */
public class RouteSummary {

	private int index;
	private String region;
	private int deliveredCount;
	private int surchargedCount;
	private Money fee;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public int getDeliveredCount() {
		return deliveredCount;
	}

	public void setDeliveredCount(int deliveredCount) {
		this.deliveredCount = deliveredCount;
	}

	public int getSurchargedCount() {
		return surchargedCount;
	}

	public void setSurchargedCount(int surchargedCount) {
		this.surchargedCount = surchargedCount;
	}

	public Money getFee() {
		return fee;
	}

	public void setFee(Money fee) {
		this.fee = fee;
	}
}

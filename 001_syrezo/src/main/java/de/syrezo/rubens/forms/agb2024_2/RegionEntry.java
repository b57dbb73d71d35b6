/*
 * Holds one row of the region summary table in plain mutable fields, with no checks.
 * RegionSummaryForm prints the number, the label after "LR ", both counts and their sum, and the
 * rate amount in EUR.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.quantity.Money;

/**
 * Represents one line of the RegionSummary list.
 */
public class RegionEntry {

	private int regionNumber;
	private String label;
	/**
	 * Added to stampedCount to give the total-pieces column.
	 */
	private int deliveredCount;
	private int stampedCount;
	private Money rate;

	public int getRegionNumber() {
		return regionNumber;
	}

	public void setRegionNumber(int regionNumber) {
		this.regionNumber = regionNumber;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getDeliveredCount() {
		return deliveredCount;
	}

	public void setDeliveredCount(int deliveredCount) {
		this.deliveredCount = deliveredCount;
	}

	public int getStampedCount() {
		return stampedCount;
	}

	public void setStampedCount(int stampedCount) {
		this.stampedCount = stampedCount;
	}

	public Money getRate() {
		return rate;
	}

	public void setRate(Money rate) {
		this.rate = rate;
	}

}

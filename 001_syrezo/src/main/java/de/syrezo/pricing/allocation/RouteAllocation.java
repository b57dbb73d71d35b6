/*
 * Prices two batches of items with the same fee calculator and options. The first batch is priced
 * as given. The second batch gets the weight of its top-up region from the first batch's average
 * item weight. calculate must run before any getter, because each getter reads one of the two
 * summaries it fills. Getters without a prefix read the primary summary and the Secondary getters
 * read the second one.
 */
package de.syrezo.pricing.allocation;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.shipping.summary.ChargeSummary;
import de.syrezo.tariff.FeeCalculator;

import java.util.EnumSet;

public class RouteAllocation {

	private final ChargeSummary primary = new ChargeSummary();
	private final ChargeSummary secondary = new ChargeSummary();

	/**
	 * The primary summary is built first because the top-up weight is derived from it. That weight
	 * must be set on furtherInserts before the secondary build reads it. Example: a total weight
	 * of 1000 over 8 items gives 125 per item, so 3 top-up items get 375. With 0 items the weight
	 * is zero instead of a division by zero.
	 */
	public void calculate(FeeCalculator agb, ChargeSummary.Builder insertItems, ChargeSummary.Builder furtherInserts, EnumSet<ProductOption> services) {
		this.primary.build(agb, insertItems, services);
		int itemsTotal = this.primary.getTotalCount();
		// average weight per item of the primary summary, applied to the top-up items
		Mass weightSum = itemsTotal == 0 ? Mass.ZERO : Mass.of(Integer.valueOf(this.primary.getTotalWeight().dividedBy(Integer.valueOf(itemsTotal)).toWhole().intValue()));
		furtherInserts.setWeight(Region.AUFZAHLUNGEN, weightSum.times(Integer.valueOf(furtherInserts.getCount(Region.AUFZAHLUNGEN))));
		this.secondary.build(agb, furtherInserts, services);
	}

	public Mass getWeightSum() {
		return this.primary.getAverageWeightTotal();
	}

	public Money getAmountOf(Region any) {
		return this.primary.getPostage(any);
	}

	public Money getTotalAmount() {
		return this.primary.getTotalPostage();
	}

	public int getCountOf(Region any) {
		return this.primary.getCount(any);
	}

	public int getTotalCount() {
		return this.primary.getTotalCount();
	}

	public Mass getWeightOf(Region any) {
		return this.primary.getAverageWeight(any);
	}

	public Mass getValueOf(Region any) {
		return this.primary.getWeight(any);
	}

	public Money getOptionAmountOf(Region any) {
		return this.primary.getFee(any);
	}

	public Money getTotalValue() {
		return this.primary.getTotalFee();
	}

	public Mass getTotalWeight() {
		return this.primary.getTotalWeight();
	}

	public int getSecondaryCount() {
		return this.secondary.getTotalCount();
	}

	public Money getSecondaryAmount() {
		return this.secondary.getTotalPostage();
	}

	public Mass getSecondaryWeight() {
		return this.secondary.getAverageWeightTotal();
	}

	public Mass getSecondaryValue() {
		return this.secondary.getTotalWeight();
	}

	public Money getSecondaryOptionAmount() {
		return this.secondary.getTotalFee();
	}

	public Money getSecondaryOptionTotal() {
		return this.secondary.getGrandTotal();
	}

}

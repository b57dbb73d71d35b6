/*
 * Keeps per-option shipment counts and the money they cost. TallyMap accumulates the counts, and
 * applyTallies turns them into amounts priced by the extra-service pricing for the international
 * letter type.
 */
package de.syrezo.pricing.kilotarif;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.ExtraServicePricing;

import java.util.EnumMap;
import java.util.Map;

public class ShipmentRates {

	private static class Tally {

		private int count;

		private void add(int value) {
			this.count += value;
		}

		private int value() {
			return this.count;
		}
	}

	public static class TallyMap {

		private final Map<ProductOption, Tally> tallies;

		public TallyMap() {
			this.tallies = new EnumMap<ProductOption, Tally>(ProductOption.class);
		}

		/**
		 * Repeated adds for the same option accumulate, and the map is returned for chaining.
		 */
		public TallyMap add(ProductOption any, int amount) {
			this.getOrCreate(any).add(amount);
			return this;
		}

		private Tally getOrCreate(ProductOption any) {
			if (!this.tallies.containsKey(any)) {
				this.tallies.put(any, new Tally());
			}
			return this.tallies.get(any);
		}
	}

	protected Map<ProductOption, Money> amounts = new EnumMap<ProductOption, Money>(ProductOption.class);
	protected TallyMap counts = new TallyMap();

	public void applyTallies(ExtraServicePricing topUps, TallyMap totals) {
		// The given map itself is kept, so later adds to it show up in getCount. The amounts are
		// cleared so options from an earlier call do not linger.
		this.counts = totals;
		this.amounts.clear();
		for (ProductOption any : totals.tallies.keySet()) {
			int count = totals.tallies.get(any).value();
			Money subtotal = topUps.getServicePrice(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL, any).multiply(count);
			this.amounts.put(any, subtotal);
		}
	}

	public Money getAmount(ProductOption any) {
		// EnumMap.get gives null for an option that had no tally in the last applyTallies.
		return this.amounts.get(any);
	}

	public int getCount(ProductOption any) {
		// An unknown option gets an empty tally created in the shared map, so this returns 0 but
		// also adds an entry.
		return this.counts.getOrCreate(any).value();
	}
}

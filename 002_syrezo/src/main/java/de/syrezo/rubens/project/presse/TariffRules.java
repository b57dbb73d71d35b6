/*
 * Table of tariff rules for inserts. Each rule pairs a number, handed to Rule as its tariffId,
 * with conditions on product, insert type and insert length, and it matches only when every
 * condition holds. For each of the two products, RECHNUNG inserts match at any length. GEGENSTAND
 * inserts fall into length bands of 3 to 6, 6 to 11, 11 to 21 and 21 to 30 mm.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.booking.InsertType;
import de.syrezo.quantity.Length;
import de.syrezo.rubens.util.CollectionFactory;
import de.syrezo.rubens.project.ProductType;

import java.util.List;

class TariffRules extends Rule {
    /**
     * Builds a new list on every call, in the order shown; a length below 3 mm or above 30 mm
     * matches no GEGENSTAND rule.
     */
    static List<TariffRules> createRules() {
        List<TariffRules> rules = CollectionFactory.newArrayList();

        rules.add(new TariffRules(
                54,
                new ProductRule(ProductType.POSTVERTRIEBSSTUECK),
                new ItemTypeRule(InsertType.RECHNUNG)));

        rules.add(new TariffRules(
                43,
                new ProductRule(ProductType.POSTVERTRIEBSSTUECK),
                new ItemTypeRule(InsertType.GEGENSTAND),
				new RangeRule(3d, 6d)));
        rules.add(new TariffRules(
                48,
                new ProductRule(ProductType.POSTVERTRIEBSSTUECK),
                new ItemTypeRule(InsertType.GEGENSTAND),
				new RangeRule(6d, 11d)));
        rules.add(new TariffRules(
                49,
                new ProductRule(ProductType.POSTVERTRIEBSSTUECK),
                new ItemTypeRule(InsertType.GEGENSTAND),
                new RangeRule(11d, 21)));
        // The last band includes both ends, so 21 mm matches here and not the band below, and 30
        // mm still matches.
        rules.add(new TariffRules(
                53,
                new ProductRule(ProductType.POSTVERTRIEBSSTUECK),
                new ItemTypeRule(InsertType.GEGENSTAND),
                new InclusiveRangeRule(21d, 30d)));

        rules.add(new TariffRules(
                154,
                new ProductRule(ProductType.PRESSESENDUNG),
                new ItemTypeRule(InsertType.RECHNUNG)));
        rules.add(new TariffRules(
                143,
                new ProductRule(ProductType.PRESSESENDUNG),
                new ItemTypeRule(InsertType.GEGENSTAND),
                new RangeRule(3, 6)));
        rules.add(new TariffRules(
                148,
                new ProductRule(ProductType.PRESSESENDUNG),
                new ItemTypeRule(InsertType.GEGENSTAND),
                new RangeRule(6, 11)));
        rules.add(new TariffRules(
                149,
                new ProductRule(ProductType.PRESSESENDUNG),
                new ItemTypeRule(InsertType.GEGENSTAND),
                new RangeRule(11, 21)));
        rules.add(new TariffRules(
                153,
                new ProductRule(ProductType.PRESSESENDUNG),
                new ItemTypeRule(InsertType.GEGENSTAND),
                new InclusiveRangeRule(21, 30)));

        return rules;
    }

    private TariffRules(int tariffId, Condition... conditions) {
		super(tariffId, conditions);
	}

	boolean matches(ProductType product, InsertType itemType, Length length) {
		// Conditions come from Rule as plain objects and are cast back; a rule with no conditions
		// matches everything.
		for (Object condition : getConditions()) {
			if (!((Condition) condition).matches(product, itemType, length)) {
				return false;
			}
		}
		return true;
	}

    private static abstract class Condition {
        protected abstract boolean matches(ProductType product, InsertType itemType, Length length);
    }

    /**
     * Ignores insert type and length.
     */
    private static class ProductRule extends Condition {
        private final ProductType product;

        ProductRule(ProductType product) {
            this.product = product;
        }

        @Override
		public boolean matches(ProductType product, InsertType itemType, Length length) {
			return this.product.equals(product);
		}
	}

	private static class ItemTypeRule extends Condition {
		private final InsertType itemType;
		
		ItemTypeRule(InsertType itemType) {
			this.itemType = itemType;
		}

		@Override
		public boolean matches(ProductType product, InsertType itemType, Length length) {
			return this.itemType.equals(itemType);
		}
		
	}
	
	/**
	 * Half-open band in millimetres where lower counts and upper does not, e.g. 6 mm matches 6 to
	 * 11 and not 3 to 6.
	 */
	private static class RangeRule extends Condition {
		final double lower;
		final double upper;
		
		RangeRule(double lower, double upper) {
			this.lower = lower;
			this.upper = upper;
		}

		@Override
		public boolean matches(ProductType product, InsertType itemType, Length length) {
			return lower <= length.millimetres().doubleValue() && length.millimetres().doubleValue() < upper;
		}
	}

	/**
	 * Closed band where both bounds count.
	 */
	private static class InclusiveRangeRule extends RangeRule {
		InclusiveRangeRule(double lower, double upper) {
			super(lower, upper);
		}

		@Override
		public boolean matches(ProductType product, InsertType itemType, Length length) {
			return lower <= length.millimetres().doubleValue() && length.millimetres().doubleValue() <= upper;
		}
	}

}

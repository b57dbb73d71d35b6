package de.syrezo.postage.container;

import de.syrezo.base.franking.Container;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.TariffCalculator;

import java.util.Set;

/**
 * The prepayment of one product of an order: the amount to pay, the item rate, the item
 * dimensions and the rules the product's terms set for them.
 */
public class ContainerDetails implements Container {

	private final Money amount;

	private final Money rate;

	private final ItemDimensions dimensions;

	private final Rules rules;

	public ContainerDetails(Money amount, Money rate, ItemDimensions dimensions, Rules rules) {
		this.amount = amount;
		this.rate = rate;
		this.dimensions = dimensions;
		this.rules = rules;
	}

	@Override
	public Money getAmount() {
		return amount;
	}

	@Override
	public Money getRate() {
		return rate;
	}

	public ItemDimensions getDimensions() {
		return dimensions;
	}

	public Rules getRules() {
		return rules;
	}

	/**
	 * The size rules of the product under the order's terms, checked for given dimensions and
	 * amount. Each with-call gives a new instance.
	 */
	public static class Rules {

		private final TariffCalculator calculator;

		private final ShipmentType shipmentType;

		private final Set<ProductOption> options;

		private final ItemDimensions dimensions;

		private final Money amount;

		public Rules(TariffCalculator calculator, ShipmentType shipmentType, Set<ProductOption> options) {
			this(calculator, shipmentType, options, null, null);
		}

		private Rules(TariffCalculator calculator, ShipmentType shipmentType, Set<ProductOption> options,
				ItemDimensions dimensions, Money amount) {
			this.calculator = calculator;
			this.shipmentType = shipmentType;
			this.options = options;
			this.dimensions = dimensions;
			this.amount = amount;
		}

		public Rules withDimensions(ItemDimensions dimensions) {
			return new Rules(calculator, shipmentType, options, dimensions, amount);
		}

		public Rules withAmount(Money amount) {
			return new Rules(calculator, shipmentType, options, dimensions, amount);
		}

		/**
		 * Valid when the amount is a valid, non-negative sum and the dimensions fit a format of the
		 * product; a product the terms give no size rules (no format) is not limited in size.
		 */
		public boolean isValid() {
			if (amount == null || amount.isInvalid() || amount.isNegative()) {
				return false;
			}
			if (dimensions == null) {
				return false;
			}
			ShipmentFormat format = calculator.calculate(shipmentType, dimensions, options);
			return !ShipmentFormat.INVALID.equals(format);
		}
	}
}

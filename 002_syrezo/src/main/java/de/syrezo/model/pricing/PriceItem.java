package de.syrezo.model.pricing;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;

/**
 * One line of a price calculation: an option, the number of items it applies to and its amount.
 */
public class PriceItem {

	private final ProductOption option;

	private final int quantity;

	private final Money amount;

	public PriceItem(ProductOption option, int quantity, Money amount) {
		this.option = option;
		this.quantity = quantity;
		this.amount = amount;
	}

	public ProductOption getOption() {
		return option;
	}

	public int getQuantity() {
		return quantity;
	}

	public Money getAmount() {
		return amount;
	}
}

package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms.agb2024.fields.pricing.ItemAmountTable;

/**
 * Amounts per region of the international deposit list, plus the two piece prices that the form
 * draws into its boxes: the primary (priority) and the secondary (economy) one.
 */
public class StampFields extends ItemAmountTable {

	private Money primary;
	private Money secondary;

	public Money getPrimary() {
		return primary;
	}

	public void setPrimary(Money primary) {
		this.primary = primary;
	}

	public Money getSecondary() {
		return secondary;
	}

	public void setSecondary(Money secondary) {
		this.secondary = secondary;
	}
}

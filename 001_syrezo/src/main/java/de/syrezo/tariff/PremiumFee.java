/*
 * Basic fee rule with the fee raised to Money.ofFee(499L).
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;

public class PremiumFee extends BasicFee {

	@Override
	public Money getFee() {
		return Money.ofFee(499L);
	}
}

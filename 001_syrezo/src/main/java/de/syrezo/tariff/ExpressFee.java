/*
 * Premium fee variant that raises the fee to Money.ofFee(699L).
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;

public class ExpressFee extends PremiumFee {

	@Override
	public Money getFee() {
		return Money.ofFee(699L);
	}
}

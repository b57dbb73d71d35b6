/*
 * Fee rule that is always enabled, charges Money.ofFee(419L) and reports 30 as its maximum days.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;

public class BasicFee implements FeeRule {

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public Money getFee() {
		return Money.ofFee(419L);
	}

	@Override
	public int getMaxDays() {
		return 30;
	}

}

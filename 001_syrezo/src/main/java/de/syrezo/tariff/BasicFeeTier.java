/*
 * Inherits the parent's international pricing and charges no handling fee.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;

public class BasicFeeTier extends InternationalFeeBase implements ServiceTariff {

    @Override
    public Money getHandlingFee() {
        return Money.ZERO;
    }

}

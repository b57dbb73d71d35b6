/*
 * Contract for a fee amount and its maximum day count.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;

public interface FeeRule extends ExtendedTariffProvider {

	Money getFee();

	int getMaxDays();

}

package de.syrezo.postage.tariff;

import de.syrezo.quantity.Money;

/**
 * Summen einer Preisberechnung, wie die Preistabellen sie zeigen.
 */
public interface PricingContract {

	int totalShipments();

	/**
	 * Sum of the per-zone costs.
	 */
	Money totalCost();

	/**
	 * The custom price per shipment, or null when the tariff prices apply.
	 */
	Money unitPrice();

	Money net();

	Money vat();

	Money gross();
}

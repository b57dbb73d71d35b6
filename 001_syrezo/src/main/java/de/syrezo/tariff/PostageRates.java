/*
 * Prices postage by shipment format and weight. POSTKARTE, STANDARD and GROSS are handled here,
 * and every other format is handed to the parent policy.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;

public class PostageRates extends Agb2023PricingPolicy {
	@Override
	public Money priceForOrder(ShipmentFormat sendungsart, Mass gewicht) {
		// An invalid weight prices at zero before any format is examined.
		if (!gewicht.isValid()) {
			return Money.ZERO;
		}

		if (sendungsart == ShipmentFormat.POSTKARTE) {
			return Money.ofCents(15);
		}

		if (sendungsart == ShipmentFormat.STANDARD) {
			return priceGross(gewicht);
		}

		if (sendungsart == ShipmentFormat.GROSS) {
			return priceStandard(gewicht);
		}

		return super.priceForOrder(sendungsart, gewicht);
	}

	/**
	 * Walks the limits in ascending order and returns the price of the first limit that covers the
	 * weight; a weight that neither limit covers returns zero.
	 */
	private Money priceGross(Mass gewicht) {
		if (Mass.ofGrams(20).covers(gewicht)) {
			return Money.ofCents(16);
		}
		if (Mass.ofGrams(50).covers(gewicht)) {
			return Money.ofCents(18);
		}
		return Money.ZERO;
	}

	/**
	 * Same walk over five limits: 75 g fails the 50 g test, passes the 100 g test and costs 30
	 * cents, while a weight no limit covers returns zero.
	 */
	private Money priceStandard(Mass gewicht) {
		if (Mass.ofGrams(50).covers(gewicht)) {
			return Money.ofCents(23);
		}
		if (Mass.ofGrams(100).covers(gewicht)) {
			return Money.ofCents(30);
		}
		if (Mass.ofGrams(250).covers(gewicht)) {
			return Money.ofCents(40);
		}
		if (Mass.ofGrams(500).covers(gewicht)) {
			return Money.ofCents(50);
		}
		if (Mass.ofGrams(1000).covers(gewicht)) {
			return Money.ofCents(65);
		}
		return Money.ZERO;
	}
}

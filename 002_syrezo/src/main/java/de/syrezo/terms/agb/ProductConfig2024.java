/*
 * ProductConfig backed by a new LimitedDeliveryRules instance per construction.
 */
package de.syrezo.terms.agb;

import de.syrezo.tariff.LimitedDeliveryRules;

class ProductConfig2024 extends ProductConfig {

	ProductConfig2024() {
		super(new LimitedDeliveryRules());
	}
}

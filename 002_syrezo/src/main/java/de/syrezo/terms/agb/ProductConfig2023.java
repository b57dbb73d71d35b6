/*
 * ProductConfig backed by a new DeliveryServiceRules instance per construction.
 */
package de.syrezo.terms.agb;

import de.syrezo.tariff.DeliveryServiceRules;

class ProductConfig2023 extends ProductConfig {

	ProductConfig2023() {
		super(new DeliveryServiceRules());
	}
}

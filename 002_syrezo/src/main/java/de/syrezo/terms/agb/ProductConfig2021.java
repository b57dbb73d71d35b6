/*
 * ProductConfig backed by a new SurchargePostalRules instance per construction.
 */
package de.syrezo.terms.agb;

import de.syrezo.tariff.SurchargePostalRules;

class ProductConfig2021 extends ProductConfig {

	ProductConfig2021() {
		super(new SurchargePostalRules());
	}
}

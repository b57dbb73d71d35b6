/*
 * ProductConfig backed by a new ServicePostalRules instance per construction.
 */
package de.syrezo.terms.agb;

import de.syrezo.tariff.ServicePostalRules;

class ProductConfig2022Second extends ProductConfig {

	ProductConfig2022Second() {
		super(new ServicePostalRules());
	}
}

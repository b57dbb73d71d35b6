package de.syrezo.rubens.project.ordersync.pricing;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.pricing.CatalogPricing;
import de.syrezo.rubens.project.pricing.ContractPricing;
import de.syrezo.rubens.project.pricing.ShipmentPriceCalculator;

/**
 * Prices every insert of every part delivery of a catalogue order (Katalogeinzelversand): the
 * price rows and the postage rows from the catalogue fees.
 */
public class KatalogPricing extends ShipmentPriceCalculator {

	public KatalogPricing() {
		product = ProductType.KATALOGEINZELVERSAND;
		pricer = new CatalogPricing();
		postageCalculator = new ContractPricing(ProductType.KATALOGEINZELVERSAND);
	}
}

package de.syrezo.rubens.project.ordersync.pricing;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.pricing.LetterPricing;
import de.syrezo.rubens.project.pricing.NationalPricing;
import de.syrezo.rubens.project.pricing.ShipmentPriceCalculator;

/**
 * Prices every insert of every part delivery of a national Infopost order: the price rows from
 * the national Infopost fees, the postage rows as for letters.
 */
public class InfopostNationalPricing extends ShipmentPriceCalculator {

	public InfopostNationalPricing() {
		product = ProductType.INFOPOST_NATIONAL;
		pricer = new NationalPricing();
		postageCalculator = new LetterPricing(ProductType.INFOPOST_NATIONAL);
	}
}

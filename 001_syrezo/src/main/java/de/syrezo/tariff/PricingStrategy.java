/*
 * Pricing contract implemented by the strategies the rule classes return from getPricing. Four
 * methods price a zone and mass, one prices a mass alone, and two price a product by its date and
 * variant together with either a zone and mass or an add-on.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.postwurf.BaseProduct;
import de.syrezo.distribution.pricing.TariffZone;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;

public interface PricingStrategy {

	Money getBasePrice(TariffZone zone, Mass package_size);

	Money getSurcharge(TariffZone zone, Mass package_size);

	Money getDiscountedPrice(TariffZone zone, Mass package_size);

	Money getTotalPrice(TariffZone zone, Mass package_size);

	Money getWeightPrice(Mass package_size);

	Money getPriceForProduct(BaseProduct postDate, ProductVariant productVariant, TariffZone serviceClass,
			Mass weightClass);

	Money getPriceForType(BaseProduct type, ProductVariant format, ProductOption addOn);

}

/*
 * Surcharge postal rules that permit ZUSTELLBEZIRKSSELEKTION, STARTPUNKTSELEKTION and ABHOLUNG,
 * repeating the set already inherited from PostalServiceRules.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductOption;

import java.util.EnumSet;

public class ServicePostalRules extends SurchargePostalRules implements ExtendedTariffProvider  {

	@Override
	public EnumSet<ProductOption> getAllowedAddOns() {
		// @formatter:off
		return EnumSet.of(ProductOption.ZUSTELLBEZIRKSSELEKTION,
				ProductOption.STARTPUNKTSELEKTION,
				ProductOption.ABHOLUNG);
		// @formatter:on
	}
}

/*
 * Extends the default product-type mapping with two international types priced by tariff services.
 * INFOPOST_INTERNATIONAL goes to the ParcelPricing and INFOBRIEF_INTERNATIONAL to the
 * ShippingTariff given at construction, each wrapped in a FixedPriceStrategy. Both BRIEF types get
 * a PriceCalculator, and all other types fall through to DefaultStrategyFactory.
 */
package de.syrezo.postage;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rates.PriceCalculator;
import de.syrezo.tariff.FeeCalculator;
import de.syrezo.tariff.ParcelPricing;
import de.syrezo.tariff.ShippingTariff;

import java.util.Collection;

public class ServiceStrategyFactory extends DefaultStrategyFactory {

	/**
	 * Held as given and shared by every FixedPriceStrategy this factory builds, which uses each
	 * one only through its FeeCalculator side.
	 */
	private final ParcelPricing primaryService;
	private final ShippingTariff secondaryService;

	public ServiceStrategyFactory(ProductFeeTable calculator, ParcelPricing primaryService, ShippingTariff secondaryService) {
		super(calculator);
		this.primaryService = primaryService;
		this.secondaryService = secondaryService;
	}

	@Override
	public PostageCalculation strategyFor(ProductType type) {
		switch (type) {
			case BRIEF_INTERNATIONAL:
			case BRIEF_NATIONAL:
				return new PriceCalculator(calculator);
			case INFOPOST_INTERNATIONAL:
				return new FixedPriceStrategy(primaryService);
			case INFOBRIEF_INTERNATIONAL:
				return new FixedPriceStrategy(secondaryService);
		}
		return super.strategyFor(type);
	}

	/**
	 * Prices the whole shipment by handing only the region and options to the service. Package
	 * type, format and dimensions are not read, and calculateItem always yields zero.
	 */
	private static class FixedPriceStrategy implements PostageCalculation {
		private final FeeCalculator service;

		private FixedPriceStrategy(FeeCalculator service) {
			this.service = service;
		}

		@Override
		public Money calculate(ShipmentType packageType, ShipmentFormat startDate, Collection<ProductOption> options, Region region, ItemDimensions dimensions) {
			return service.calculatePrice(region, options);
		}

		@Override
		public Money calculateItem(ProductOption item, ShipmentFormat shipmentFormat) {
			return Money.ZERO;
		}
	}

}

/*
 * Lazily built lookup of tariff services keyed by their class, plus a cached ProductFeeTable and a
 * StrategyFactory over it. The first findService call runs registerDefaults, which fills the map.
 * Level subclasses call super.registerDefaults() and then put replacement instances under the same
 * keys, so the last put for a class wins. getRegion creates the fee table once through the
 * overridable createCalculator, and getSettings builds a new factory on each call.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.postage.DefaultStrategyFactory;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.StrategyFactory;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry implements ShippingContext {

	private ProductFeeTable calculator;
	/**
	 * Stays null until the first register call. findService uses that null to decide whether the
	 * defaults still have to be registered.
	 */
	private Map<Class<? extends ExtendedTariffProvider>, ExtendedTariffProvider> factories;
	protected final AgbVersion project;

	ServiceRegistry(AgbVersion project) {
		this.project = project;
	}

	protected void registerDefaults() {
		register(StandardRules.class, new StandardRules());
		register(PricingPolicy.class, new NullServiceSet());
		register(RateClassSource.class, new DomesticRateTable());
		register(BaseRules.class, new BaseRules());

		register(ProductType.class, new DomesticProduct());
		register(TariffProvider.class, new NationalTariff());
		register(ParcelPricing.class, new NullRateClassService());
		register(ShippingTariff.class, new NullIndexedService());
		register(ProductListing.class, new EuropeWorldRates());
		register(ServiceTariff.class, new NullPriceService());
		register(ExtraServicePricing.class, new ExemptFeeRule());
		register(ProductSet.class, new NoRecipientList());
		register(DomesticShippingRules.class, new DomesticShippingRules());
		register(AbstractShippingRules.class, new NoTransportService());
		register(BaseTariff.class, new BaseTariff());
		register(VariantWeightBands.class, new NullQuoteService());
		register(WarensendungRates.class, new ForeignFeeExtended());
		register(FeeRule.class, new ExemptPriceSource());
		register(ExtendedDeliveryRules.class, new EmptyBaseService());
		register(PriceByProductRule.class, new ForeignFeeOption());
		register(WarenpostRates.class, new EmptyExtensionService());
	}

	/**
	 * Any register call before the first findService makes the map non-null, so registerDefaults
	 * would then never run for this instance.
	 */
	protected final <T extends ExtendedTariffProvider> void register(Class<T> serviceType, T service) {
		if (factories == null) {
			factories = new HashMap<>();
		}
		factories.put(serviceType, service);
	}

	protected ProductFeeTable createCalculator() {
		return new ProductFeeTable(project);
	}

	@Override
	public final ProductFeeTable getRegion() {
	    // Created once per registry and then reused, including by getSettings calls made while the
	    // defaults are still being registered.
	    if (calculator == null)
	        calculator = createCalculator();
		return calculator;
	}

	@Override
	public StrategyFactory getSettings() {
		return new DefaultStrategyFactory(getRegion());
	}

	/**
	 * @deprecated Use {@link #findService(Class)}.
	 */
	@Deprecated
	public ProductSet getLegacyService() {
		return findService(ProductSet.class);
	}

	@Override
	public <T extends ExtendedTariffProvider> T findService(Class<T> serviceType) {
		// Once register has created the map, a findService made from inside registerDefaults
		// (through getSettings in later levels) does not re-enter it and sees only the entries put
		// so far.
		if (factories == null)
			registerDefaults();

		ExtendedTariffProvider service = factories.get(serviceType);

		if (service != null)
			return (T) service;

		// A class with no entry throws here instead of returning null.
		throw new IllegalArgumentException("no agb for " + serviceType);
	}
}

package de.syrezo.terms.agb;

import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.ProductType;
import de.syrezo.postage.tariff.CostTable;
import de.syrezo.postage.terms.BookRates;
import de.syrezo.postal.terms.DefaultTariff;
import de.syrezo.postal.terms.Tariff;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.ProductSet;
import de.syrezo.tariff.StandardRules;
import de.syrezo.terms.writer.TermsWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * AGB der Versionen AGB_2006 und AGB_2007. Jede spätere Version erweitert die vorige und
 * registriert nur die geänderten Bestandteile neu.
 */
public class Agb2006Terms implements AgbTerms {

	protected final AgbPeriod period;
	private Map<Class<?>, Object> mappings;

	Agb2006Terms(AgbPeriod id) {
		this.period = id;
	}

	protected TermsWriter createWriter() {
		return new TermsWriter(period);
	}

	/**
	 * The distribution rules are those the tariff holds for the terms version of the same name;
	 * later versions register their own.
	 */
	protected void registerMappings() {
		register(StandardPricing.class, new StandardPricing());
		register(Tariff.class, new DefaultTariff());
		register(ProductConfig.class,
				new ProductConfig(AgbVersion.valueOf(period.name()).getInfo().findService(StandardRules.class)));
		register(ProductionTerms.class,
				new ProductionTerms(AgbVersion.valueOf(period.name()).getInfo().findService(ProductSet.class)));
		register(DiscountScale.class, new DiscountScale(period));
		register(BookRates.class,
				new BookRates(AgbVersion.valueOf(period.name()).getInfo().findService(ExtraServicePricing.class)));
	}

	/**
	 * A second registration of the same type replaces the first, so a subclass that calls super
	 * first has the last word.
	 */
	protected final <T> void register(Class<T> type, T implementation) {
		mappings.put(type, implementation);
	}

	/**
	 * The costs are those of the fee table of the terms version of the same name, where each key
	 * is listed under the same name.
	 */
	@Override
	public CostTable costTable() {
		ProductFeeTable fees = AgbVersion.valueOf(period.name()).getInfo().getRegion();
		return key -> {
			Money price = fees.getFee(ProductType.valueOf(key.name()));
			return price != null ? price : Money.INVALID;
		};
	}

	/**
	 * The mappings are registered on the first call, so overrides run on a fully built object.
	 */
	@Override
	public <T> T get(Class<T> type) {
		if (mappings == null) {
			mappings = new HashMap<>();
			registerMappings();
		}
		Object implementation = mappings.get(type);
		if (implementation == null) {
			throw new IllegalArgumentException("Für AGB-Version " + period.getLabel() + " ist kein "
					+ type.getName() + " definiert.");
		}
		return type.cast(implementation);
	}
}

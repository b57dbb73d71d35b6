package de.syrezo.terms.agb;

import de.syrezo.franking.fee.Region;
import de.syrezo.postage.tariff.CountryTariff;
import de.syrezo.postage.tariff.ServiceTariff;
import de.syrezo.postage.terms.ProductTerms;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.tariff.TariffEntry;
import de.syrezo.tariff.TariffProvider;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Die Preisliste eines Produkts in einer AGB-Periode: Empfängerländer und Zusatzleistungen, wie
 * sie die Regeln des Produkts in den AGB der Periode festlegen.
 */
public class PriceList implements ProductTerms, CountryTariff, ServiceTariff {

	private final AgbPeriod period;

	private final ProductType product;

	public PriceList(AgbPeriod period, ProductType product) {
		this.period = period;
		this.product = product;
	}

	/**
	 * The product's rules in the terms in force at the period's start, or null when those terms
	 * have none for it.
	 */
	private ShippingRules rules() {
		return (ShippingRules) AgbVersion.forDate(period.getStartDate()).getInfo().findService(product.getProductClass());
	}

	/**
	 * The receiver countries (zones) in the order of their constants.
	 */
	@Override
	public List<Region> getCountries() {
		ShippingRules rules = rules();
		return rules != null ? new ArrayList<Region>(rules.getAllowedDestinations()) : new ArrayList<Region>();
	}

	@Override
	public EnumSet<ProductOption> getFeatures() {
		ShippingRules rules = rules();
		return rules != null ? EnumSet.copyOf(rules.getAllowedAddOns()) : EnumSet.noneOf(ProductOption.class);
	}

	@Override
	public EnumSet<ProductOption> getServices() {
		return getFeatures();
	}

	/**
	 * The entries of the product's catalog; none when its rules keep no catalog.
	 */
	@Override
	public List<TariffEntry> getCombinations() {
		ShippingRules rules = rules();
		return rules instanceof TariffProvider ? ((TariffProvider) rules).getCatalog() : new ArrayList<TariffEntry>();
	}

	@Override
	public boolean isVatApplicable() {
		return period.showNetAndVat();
	}

	/**
	 * Whether the fee tables get the note that VAT is added.
	 */
	public boolean showsVatNote() {
		return isVatApplicable();
	}
}

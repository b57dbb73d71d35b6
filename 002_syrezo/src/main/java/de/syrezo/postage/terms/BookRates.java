package de.syrezo.postage.terms;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.ExtraServicePricing;

/**
 * Die Entgelte der Zusatzleistungen (Einschreiben, Rückschein, ...) einer AGB-Periode, wie sie
 * die Preisberechnung der Presse-Bücher abfragt: die Zusatzleistungspreise der Tarifstufe.
 */
public class BookRates {

	private final ExtraServicePricing servicePricing;

	public BookRates(ExtraServicePricing servicePricing) {
		this.servicePricing = servicePricing;
	}

	/**
	 * Whether the service is priced by the period's rates; such services go into the totals with
	 * rates, all others into the totals without.
	 */
	public boolean isBookRate(ProductOption service) {
		return servicePricing.supportsService(service);
	}

	/**
	 * The price of the service for one item of the product.
	 */
	public Money getRate(ProductType product, ProductOption service) {
		return servicePricing.getServicePrice(product, service);
	}
}

package de.syrezo.booking;

import de.syrezo.postage.tariff.PriceScale;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.project.postaktuell.ProductKind;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

/**
 * Angaben zu unadressierten Sendungen: die Produktart und, falls gesetzt, ein abweichender Preis
 * und ein prozentualer Abschlag, die an die Stelle der Tarifpreise treten.
 */
public class Unaddressed extends ObservableBean implements ConfigResult {

	public static final String PRODUCT_KIND_KEY = "produktart";

	public static final String OVERRIDE_PRICE_KEY = "preis";

	public static final String PRICE_SCALE_KEY = "abschlag";

	private ProductKind productKind;

	/** Null while the tariff price applies. */
	private Money overridePrice;

	private PriceScale priceScale = PriceScale.STANDARD;

	public ProductKind kind() {
		return productKind;
	}

	public void setProductKind(ProductKind productKind) {
		ProductKind old = this.productKind;
		this.productKind = productKind;
		firePropertyChange(PRODUCT_KIND_KEY, old, productKind);
	}

	public Money overridePrice() {
		return overridePrice;
	}

	public PriceScale priceScale() {
		return priceScale;
	}

	/**
	 * The price per item given by hand; null for the tariff price.
	 */
	public void setOverridePrice(Money price) {
		Money old = overridePrice;
		overridePrice = price;
		firePropertyChange(OVERRIDE_PRICE_KEY, old, price);
	}

	/**
	 * The rebate in whole percent; 0 for none.
	 */
	public void setPriceScale(int percent) {
		PriceScale old = priceScale;
		priceScale = percent == 0 ? PriceScale.STANDARD : new PriceScale(percent) {
		};
		firePropertyChange(PRICE_SCALE_KEY, old, priceScale);
	}

	/**
	 * The price is stored in cents, the scale as its percentage.
	 */
	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
		productKind = reader.read(productKind, PRODUCT_KIND_KEY, ProductKind.class);
		Long cents = reader.read(overridePrice != null ? Long.valueOf(overridePrice.getCents()) : null, OVERRIDE_PRICE_KEY);
		Integer percent = reader.read(Integer.valueOf(priceScale.getPercent()), PRICE_SCALE_KEY);
		if (reader.isReading()) {
			overridePrice = cents != null ? Money.ofCents(cents.longValue()) : null;
			priceScale = percent == null || percent.intValue() == 0 ? PriceScale.STANDARD : new PriceScale(percent.intValue()) {
			};
		}
		return this;
	}
}

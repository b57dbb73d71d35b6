package de.syrezo.rubens.util;

import de.syrezo.rubens.core.LocalizedItem;

/**
 * The country a delivery or customer is taxed in. Whether a fee bears VAT, or a pallet counts as
 * foreign, is decided from it with {@link de.syrezo.rubens.core.CountryCodes}.
 */
public class TaxInfo {

	private final LocalizedItem country;

	public TaxInfo(LocalizedItem country) {
		this.country = country;
	}

	public LocalizedItem getCountry() {
		return country;
	}

	/**
	 * The two-letter key of the country, e.g. "DE".
	 */
	public String getCountryCode() {
		return country.getKey();
	}

	/**
	 * The German name of the country.
	 */
	public String getDescription() {
		return country.getGermanLabel();
	}

	/**
	 * Equal to tax info of the same country, and to that country itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof TaxInfo) {
			return country.equals(((TaxInfo) obj).country);
		}
		return country.equals(obj);
	}

	@Override
	public int hashCode() {
		return country.hashCode();
	}

	@Override
	public String toString() {
		return getDescription();
	}
}

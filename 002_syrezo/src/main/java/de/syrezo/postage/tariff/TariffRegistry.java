package de.syrezo.postage.tariff;

import java.util.Map;

/**
 * Die Tarife einer AGB-Periode, je Produktschlüssel ({@code ProductType.getTariffKey()}).
 */
public class TariffRegistry {

	private final Map<? extends Class<?>, ?> tariffs;

	public TariffRegistry(Map<? extends Class<?>, ?> tariffs) {
		this.tariffs = tariffs;
	}

	/**
	 * The tariff of the product with the given key, or null when the period has none.
	 */
	public Object getTariff(Class<?> key) {
		return tariffs.get(key);
	}

	/**
	 * The first tariff, in product order, that is of the given type.
	 *
	 * @throws IllegalArgumentException when no tariff of the period is of that type
	 */
	public <T> T getTariffOfType(Class<T> type) {
		for (Object tariff : tariffs.values()) {
			if (type.isInstance(tariff)) {
				return type.cast(tariff);
			}
		}
		throw new IllegalArgumentException("Kein Tarif vom Typ " + type.getName());
	}
}

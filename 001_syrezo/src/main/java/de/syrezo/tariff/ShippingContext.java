/*
 * Exposes a ProductFeeTable, a StrategyFactory and a lookup of ExtendedTariffProvider services by
 * class.
 */
package de.syrezo.tariff;

import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.StrategyFactory;

public interface ShippingContext {
    ProductFeeTable getRegion();

    StrategyFactory getSettings();

    <T extends ExtendedTariffProvider> T findService(Class<T> serviceClass);
}

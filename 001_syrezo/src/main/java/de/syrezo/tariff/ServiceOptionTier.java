/*
 * Allows EINSCHREIBEN, RUECKSCHEIN, EIGENHAENDIG and NACHNAHME_INTERNATIONAL as add-ons on top of
 * the inherited 54-cent international price and zero handling fee. A new set is built on each
 * call.
 */
package de.syrezo.tariff;

import java.util.EnumSet;
import de.syrezo.rubens.project.ProductOption;

public class ServiceOptionTier extends BasicFeeTier implements ServiceTariff {

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        return EnumSet.of(ProductOption.EINSCHREIBEN,
                ProductOption.RUECKSCHEIN,
                ProductOption.EIGENHAENDIG,
                ProductOption.NACHNAHME_INTERNATIONAL);
    }



}

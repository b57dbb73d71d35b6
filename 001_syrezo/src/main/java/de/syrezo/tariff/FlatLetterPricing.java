/*
 * Letter tariff whose calculatePrice returns 43 for any region and add-ons, checking neither; the
 * other letter tariffs build on it.
 */
package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import java.util.Collection;

public class FlatLetterPricing extends ReducedTariff {

    @Override
    public Money calculatePrice(Region destination,
            Collection<ProductOption> addOns) {
        return Money.valueOf(43L);
    }

}

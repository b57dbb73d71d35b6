package de.syrezo.tariff;

import de.syrezo.quantity.Money;
import de.syrezo.postage.Percentage;
import de.syrezo.rubens.project.ProductOption;
import java.util.Set;

/**
 * Parcel tariff data; each class here returns fixed values rather than computing them.
 */
public interface ParcelPricing extends FeeCalculator {

    public Percentage weightSurcharge(int weightInGram);

    public Money basePrice();

    public int weightLimit();

    public Set<ProductOption> includedOptions();

    public Money handlingFee();

    /**
     * The minimum number of shipments per posting for items up to 2,000 g: 500, as in the
     * earlier terms; a tariff with another minimum overrides it.
     */
    public default int getMinimumQuantity() {
        return 500;
    }

}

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

}

package de.syrezo.rubens.forms.agb2023_2.streifbandzeitung;

import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

/**
 * The figures of one Streifbandzeitung delivery list: per variant the average weight, quantity
 * and fee, and the fee summary.
 */
interface StreifbandzeitungModel {

    EnumSet<ProductVariant> getVariants();

    int getQuantity(ProductVariant variant);

    int getTotalQuantity();

    Mass getPriceForVariant(ProductVariant variant);

    Money getAmountForVariant(ProductVariant variant);

    Mass getTotal();

    Money getPostage();

    Money getHandling();

    Money getInsurance();

    Money getSurcharge();

    Money getDiscount();

    Money getNetTotal();

    Money getTax();

    Money getOptionAmount(ProductOption option);
}

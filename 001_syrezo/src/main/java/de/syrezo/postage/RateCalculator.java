/*
 * Abstract per-option price source. Subclasses supply the options, their counts and their prices,
 * and the final total() adds priceOf for each option in items(), giving zero for an empty set.
 */
package de.syrezo.postage;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;

import java.util.Set;

public abstract class RateCalculator {

    public abstract int countOf(ProductOption option);
    public abstract Money priceOf(ProductOption option);
    public abstract Set<ProductOption> items();

    public final Money total() {
        Money sum = Money.ZERO;
        for (ProductOption option : items())
            sum = sum.add(priceOf(option));
        return sum;
    }
}

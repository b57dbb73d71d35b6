/*
 * Empty product set: getProducts returns an immutable empty set, and isExempt always answers
 * false.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.Collections;

class NoRecipientList implements ProductSet {
    @Override
    public Collection<ProductType> getProducts() {
        return Collections.emptySet();
    }

    @Override
    public boolean isExempt() {
        return false;
    }
}

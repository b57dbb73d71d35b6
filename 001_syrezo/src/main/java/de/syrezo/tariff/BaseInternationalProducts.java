/*
 * Holds a fixed set of four international product types and reports the set as exempt. Subclasses
 * replace the set but inherit this exempt flag unless they override it.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductType;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

class BaseInternationalProducts implements ProductSet {

    private static final EnumSet<ProductType> products = EnumSet.of(
            ProductType.INFOPOST_INTERNATIONAL,
            ProductType.INFOBRIEF_INTERNATIONAL,
            ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL,
            ProductType.PRESSE_BUCH_INTERNATIONAL
    );


    @Override
    public Collection<ProductType> getProducts() {
        return Collections.unmodifiableSet(products);
    }

    @Override
    public boolean isExempt() {
        return true;
    }

}

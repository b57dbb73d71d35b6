/*
 * Widens the four international product types of its parent to nine by adding five further types,
 * and keeps the inherited exempt flag.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductType;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

class NationalProducts extends BaseInternationalProducts implements ProductSet {

    private static final EnumSet<ProductType> products = EnumSet.of(
            ProductType.INFOPOST_NATIONAL,
            ProductType.INFOBRIEF_NATIONAL,
            ProductType.KATALOGEINZELVERSAND,
            ProductType.BRIEF_NATIONAL,
            ProductType.BRIEF_INTERNATIONAL,
            ProductType.INFOPOST_INTERNATIONAL,
            ProductType.INFOBRIEF_INTERNATIONAL,
            ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL,
            ProductType.PRESSE_BUCH_INTERNATIONAL
    );


    @Override
    public Collection<ProductType> getProducts() {
        // Returns a read-only view of this class's own set, so the shared static EnumSet is never
        // exposed for writing.
        return Collections.unmodifiableSet(products);
    }

}

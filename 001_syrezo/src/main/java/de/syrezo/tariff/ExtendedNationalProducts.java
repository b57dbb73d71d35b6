/*
 * Lists twelve product types, the nine of its parent plus three more, and returns them as a
 * read-only view. The exempt flag is inherited unchanged.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductType;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

public class ExtendedNationalProducts extends NationalProducts implements ProductSet {

    /**
     * This private static field hides the parent's field of the same name, so getProducts must be
     * overridden here to return this list and not the parent's.
     */
    private static final EnumSet<ProductType> products = EnumSet.of(
            ProductType.INFOPOST_NATIONAL,
            ProductType.INFOBRIEF_NATIONAL,
            ProductType.KATALOGEINZELVERSAND,
            ProductType.BRIEF_NATIONAL,
            ProductType.BRIEF_INTERNATIONAL,
            ProductType.INFOPOST_INTERNATIONAL,
            ProductType.INFOBRIEF_INTERNATIONAL,
            ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL,
            ProductType.PRESSE_BUCH_INTERNATIONAL,
            ProductType.STREIFBANDZEITUNG,
            ProductType.ZUSTELLUNGSAUFTRAG,
            ProductType.POSTWURFSPEZIAL
    );


    @Override
    public Collection<ProductType> getProducts() {
        return Collections.unmodifiableSet(products);
    }

}

/*
 * Extends the twelve product types of its parent by POSTWURF, giving thirteen. The set is returned
 * as an unmodifiable view, so callers cannot alter the shared static set.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductType;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

public class FullNationalProducts extends ExtendedNationalProducts implements ProductSet {

    /**
     * The parent's private set is not visible here, so the full list is repeated rather than
     * extended. A type added to the parent does not appear here unless it is added here too.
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
            ProductType.POSTWURFSPEZIAL,
            ProductType.POSTWURF
    );


    @Override
    public Collection<ProductType> getProducts() {
        return Collections.unmodifiableSet(products);
    }

}

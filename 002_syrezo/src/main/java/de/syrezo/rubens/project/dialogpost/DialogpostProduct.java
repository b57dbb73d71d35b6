/*
 * Describes the Dialogpost product kind through a display name, the key "ADRESSIERT", a forms
 * provider class name with a %s placeholder, and seven product types covering national and
 * international mail. createTemplate returns a new DialogpostOptions on each call, and getFlags
 * offers the union of the franking and local franking types.
 */
package de.syrezo.rubens.project.dialogpost;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.rubens.util.CollectionUtils;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductKind;

import java.util.EnumSet;

public class DialogpostProduct extends ProductKind {

    public DialogpostProduct() {
        super("Dialogpost - National/International", "ADRESSIERT",
                "de.syrezo.rubens.forms.agb%s.adressiert.AdressiertFormularProvider",
                ProductType.INFOPOST_NATIONAL, ProductType.INFOBRIEF_NATIONAL, ProductType.KATALOGEINZELVERSAND, ProductType.BRIEF_NATIONAL, ProductType.INFOPOST_INTERNATIONAL,
                ProductType.INFOBRIEF_INTERNATIONAL, ProductType.BRIEF_INTERNATIONAL);
    }

    @Override
    public EnclosureListener createTemplate() {
        return new DialogpostOptions();
    }

    @Override
    public EnumSet<Franking> getFlags() {
        return CollectionUtils.union(Franking.getFrankingTypes(), Franking.getLocalTypes());
    }

}

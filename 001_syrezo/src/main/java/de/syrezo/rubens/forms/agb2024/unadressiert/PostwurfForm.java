/*
 * Pallet slip for POSTWURF mailings: it uses the localized POSTWURF header, an upper-cased title
 * from settings, and is offered only when mailing data exists.
 */
package de.syrezo.rubens.forms.agb2024.unadressiert;

import de.syrezo.rubens.forms.agb2024.PalletSlipForm;
import de.syrezo.rubens.project.ProductType;

class PostwurfForm extends PalletSlipForm {

    @Override
    public boolean hasData() {
        return mailingData != null;
    }

    @Override
    public String getHeader() {
        return ProductType.POSTWURF.localizedName(getProject());
    }

    @Override
    protected String getUpperTitle() {
        // The title comes from settings.postwurfOrAktuellName, upper-cased in the default locale.
        return settings.postwurfOrAktuellName(getProject()).toUpperCase();
    }

    @Override
    protected ProductType getFormatType() {
        return ProductType.POSTWURF;
    }
}

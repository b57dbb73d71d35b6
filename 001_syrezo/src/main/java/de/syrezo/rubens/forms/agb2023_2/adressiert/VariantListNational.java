/*
 * Pallet slip form for the national product, enabled only when mailing data exists and the
 * selection is national. It fixes the format type to the national product and uses the upper-cased
 * localized name of the settings as its upper title.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.rubens.forms.agb2023_2.PalletSlipForm;
import de.syrezo.rubens.project.ProductType;

class VariantListNational extends PalletSlipForm {
    @Override
    public boolean isEnabled() {
        return mailingData != null && mailingData.getProductSelection().isNational();
    }

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
    }

    @Override
    protected String getUpperTitle() {
        return settings.localizedName(getProject()).toUpperCase();
    }

    @Override
    protected ProductType getFormatType() {
        return ProductType.INFOPOST_NATIONAL;
    }
}

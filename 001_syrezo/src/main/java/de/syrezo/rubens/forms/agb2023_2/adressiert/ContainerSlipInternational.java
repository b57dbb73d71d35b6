/*
 * Container slip for the international product. It is enabled only when mailing data is present
 * and the selection is international, and both the header and the upper-cased heading come from
 * that product's localized name.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.rubens.forms.agb2023_2.ContainerSlipForm;
import de.syrezo.rubens.project.ProductType;

public class ContainerSlipInternational extends ContainerSlipForm {
    @Override
    public String getName() {
        return "Behälterleitzettel International";
    }

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
    }

    @Override
    public boolean isEnabled() {
        return mailingData != null && mailingData.getProductSelection().isInternational();
    }

    @Override
    protected String getHeading() {
        return getHeader().toUpperCase();
    }
}

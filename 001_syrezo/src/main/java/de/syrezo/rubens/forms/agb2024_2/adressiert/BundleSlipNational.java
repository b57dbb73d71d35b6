/*
 * National Infopost bundle slip that keeps the base rendering and only fixes header, format type,
 * printability and the sender label.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.rubens.forms.agb2024_2.BundleSlipForm;
import de.syrezo.rubens.project.ProductType;

class BundleSlipNational extends BundleSlipForm {

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
    }

    @Override
    protected ProductType getFormatType() {
        return ProductType.INFOPOST_NATIONAL;
    }

    @Override
    public boolean isPrintable() {
        return mailingData != null && mailingData.getProductSelection().isNational();
    }

    @Override
    protected String getSenderLabel() {
        // Takes the sender label from the settings' localized name, not from the header as the
        // international slip does.
        return settings.localizedName(getProject()).toUpperCase();
    }
}

/*
 * Bundle slip for the national product, enabled only with mailing data and a national selection.
 * The header names the national product, and the heading upper-cases the inherited settings'
 * localized name.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.rubens.forms.agb2023_2.BundleSlipForm;
import de.syrezo.rubens.project.ProductType;

class NationalSlip extends BundleSlipForm {

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
    }

    @Override
    public boolean isEnabled() {
        return mailingData != null && mailingData.getProductSelection().isNational();
    }

    @Override
    protected String getHeading() {
        return settings.localizedName(getProject()).toUpperCase();
    }
}

/*
 * Bundle slip for the international product. It is offered only when mailing data exists and the
 * product selection is international. Its heading is the product's localized name in upper case.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.rubens.forms.agb2023_2.BundleSlipForm;
import de.syrezo.rubens.project.ProductType;

class BundleSlipInternational extends BundleSlipForm {
    @Override
    public String getName() {
        return "Bundleitzettel International";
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

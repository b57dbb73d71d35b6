/*
 * Offers the Postwurfspezial bundle slip form, headed with the product type's localized name, only
 * when mailing data exists and is not an offer.
 */
package de.syrezo.rubens.forms.agb2024.teiladressiert;

import de.syrezo.rubens.forms.agb2024.BundleSlipForm;
import de.syrezo.rubens.project.ProductType;

public class PostwurfspezialForm extends BundleSlipForm {

    @Override
    public String getHeader() {
        return ProductType.POSTWURFSPEZIAL.localizedName(getProject());
    }

    @Override
    protected ProductType getProductType() {
        return ProductType.POSTWURFSPEZIAL;
    }

    @Override
    public boolean isAvailable() {
        return (mailingData != null) && !mailingData.isOffer();
    }

}

/*
 * Offers the Postwurfspezial pallet slip form only when mailing data is present and is not an
 * offer, headed with the product type's localized name.
 */
package de.syrezo.rubens.forms.agb2024.teiladressiert;

import de.syrezo.rubens.forms.agb2024.PalletSlipForm;
import de.syrezo.rubens.project.ProductType;

class PostwurfspezialBaseForm extends PalletSlipForm {

    @Override
    public boolean isAvailable() {
        return (mailingData != null) && !mailingData.isOffer();
    }

    @Override
    public String getHeader() {
        return ProductType.POSTWURFSPEZIAL.localizedName(getProject());
    }

    @Override
    protected ProductType getProductType() {
        return ProductType.POSTWURFSPEZIAL;
    }

}

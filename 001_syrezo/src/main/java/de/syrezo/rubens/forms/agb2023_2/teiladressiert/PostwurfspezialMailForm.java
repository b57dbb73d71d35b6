/*
 * Postwurfspezial bundle slip with a localized header, offered only for mailing data that is not
 * an offer.
 */
package de.syrezo.rubens.forms.agb2023_2.teiladressiert;

import de.syrezo.rubens.forms.agb2023_2.BundleSlipForm;
import de.syrezo.rubens.project.ProductType;

public class PostwurfspezialMailForm extends BundleSlipForm {

    @Override
    public String getHeader() {
        return ProductType.POSTWURFSPEZIAL.localizedName(getProject());
    }

    @Override
    public boolean isAvailable() {
        return mailingData != null && !mailingData.isOffer();
    }
}

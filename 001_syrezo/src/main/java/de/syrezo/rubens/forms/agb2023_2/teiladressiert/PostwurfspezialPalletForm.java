/*
 * Postwurfspezial pallet slip with a localized header, offered only for mailing data that is not
 * an offer. It reports Postwurfspezial as its format type to the inherited slip logic.
 */
package de.syrezo.rubens.forms.agb2023_2.teiladressiert;

import de.syrezo.rubens.forms.agb2023_2.PalletSlipForm;
import de.syrezo.rubens.project.ProductType;

class PostwurfspezialPalletForm extends PalletSlipForm {

    @Override
    public boolean isAvailable() {
        return mailingData != null && !mailingData.isOffer();
    }

    @Override
    public String getHeader() {
        return ProductType.POSTWURFSPEZIAL.localizedName(getProject());
    }

    @Override
    protected ProductType getFormatType() {
        return ProductType.POSTWURFSPEZIAL;
    }
}

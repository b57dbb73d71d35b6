/*
 * National pallet slip that keeps base rendering and fixes printability, header, the upper-cased
 * customer name from settings and the format type.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.rubens.forms.agb2024_2.PalletLabelForm;
import de.syrezo.rubens.project.ProductType;

class PalletSlipNational extends PalletLabelForm {
    
    @Override
    public boolean isPrintable() {
        return mailingData != null && mailingData.getProductSelection().isNational();
    }

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_NATIONAL.localizedName(getProject());
    }

    @Override
    protected String getCustomerNameUpper() {
        return settings.localizedName(getProject()).toUpperCase();
    }

    @Override
    public ProductType getFormatType() {
        return ProductType.INFOPOST_NATIONAL;
    }

}

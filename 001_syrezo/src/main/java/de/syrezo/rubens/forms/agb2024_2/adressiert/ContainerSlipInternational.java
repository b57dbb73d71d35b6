/*
 * International container slip that fixes label, header and printability, and upper-cases the
 * header for the name the base class prints.
 */
package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.rubens.forms.agb2024_2.ContainerSlipBase;
import de.syrezo.rubens.project.ProductType;

public class ContainerSlipInternational extends ContainerSlipBase {
          
    @Override
    public String getLabel() {
        return "Behälterleitzettel International";
    }

    @Override
    public String getHeader() {
        return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
    }

    @Override
    public boolean isPrintable() {
        return mailingData != null && mailingData.getProductSelection().isInternational();
    }

    @Override
    protected String getUpperName() {
        return getHeader().toUpperCase();
    }
    
}

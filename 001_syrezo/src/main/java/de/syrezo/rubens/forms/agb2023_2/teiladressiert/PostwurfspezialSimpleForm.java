/*
 * Postwurfspezial container slip with a localized header, offered only for mailing data that is
 * not an offer. Its description is an order number.
 */
package de.syrezo.rubens.forms.agb2023_2.teiladressiert;

import de.syrezo.rubens.forms.agb2023_2.ContainerSlipForm;
import de.syrezo.rubens.project.ProductType;

class PostwurfspezialSimpleForm extends ContainerSlipForm {

    @Override
    public String getHeader() {
        return ProductType.POSTWURFSPEZIAL.localizedName(getProject());
    }

    @Override
    public boolean isAvailable() {
        return mailingData != null && !mailingData.isOffer();
    }

    @Override
    protected String getDescription() {
        // The order number comes from the mailing data first, then from the shipment, and is null
        // when neither exists.
        String description = null;
        if (mailingData != null) {
            description = mailingData.getShipmentDefinition().getOrderNumber();
        } else if (shipment != null) {
            description = shipment.getOrderNumber();
        }
        return description;
    }
}

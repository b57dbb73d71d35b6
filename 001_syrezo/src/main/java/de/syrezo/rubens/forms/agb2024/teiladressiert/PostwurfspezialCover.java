/*
 * Container slip for Postwurfspezial, applicable only to non-offer projects with mailing data. The
 * order number comes from the project's shipment definition and falls back to the shipment field
 * when there is no project. It stays null when neither is set.
 */
package de.syrezo.rubens.forms.agb2024.teiladressiert;

import de.syrezo.rubens.forms.agb2024.AbstractContainerSlipForm;
import de.syrezo.rubens.project.ProductType;

class PostwurfspezialCover extends AbstractContainerSlipForm {

	@Override
	public String getHeader() {
		return ProductType.POSTWURFSPEZIAL.localizedName(getProject());
	}

	@Override
	public boolean isApplicable() {
		return mailingData != null && !mailingData.isOffer();
	}
	
	@Override
	protected String getOrderNumber() {
		String orderNumber = null;
		if (mailingData != null) {
			orderNumber = mailingData.getShipmentDefinition().getOrderNumber();
		} else if (shipment != null) {
			orderNumber = shipment.getOrderNumber();
		}
		return orderNumber;
	}

}

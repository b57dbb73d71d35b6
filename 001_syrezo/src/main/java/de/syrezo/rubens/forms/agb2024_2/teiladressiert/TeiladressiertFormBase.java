/*
 * Container slip for the POSTWURFSPEZIAL product. Its header is that product's localized name, it
 * prints only for mailing data that is not an offer, and its description is an order number.
 */
package de.syrezo.rubens.forms.agb2024_2.teiladressiert;

import de.syrezo.rubens.forms.agb2024_2.ContainerSlipBase;
import de.syrezo.rubens.project.ProductType;

class TeiladressiertFormBase extends ContainerSlipBase {

	TeiladressiertFormBase() {}

	@Override
	public String getHeader() {
		return ProductType.POSTWURFSPEZIAL.localizedName(getProject());
	}

	@Override
	public boolean isPrintable() {
		return mailingData != null && !mailingData.isOffer();
	}

	@Override
	protected String getDescription() {
		// Mailing data takes precedence over the shipment. The result stays null when neither is
		// set.
		String name = null;
		if (mailingData != null) {
			name = mailingData.getShipmentDefinition().getOrderNumber();
		} else {
			if (shipment != null) {
				name = shipment.getOrderNumber();
			}
		}
		return name;
	}

}

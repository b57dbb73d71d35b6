package de.syrezo.rubens.forms.agb2023_2.unadressiert;

import de.syrezo.rubens.forms.agb2023_2.eln.AbstractElnTransportForm;
import de.syrezo.rubens.forms.agb2023_2.shipping.ShippingOptions;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

/**
 * The transport registration of an unaddressed (Postaktuell) mailing.
 */
class UnadressiertMainForm extends AbstractElnTransportForm {

	@Override
	public String getHeader() {
		return "Postaktuell";
	}

	/**
	 * The Postaktuell mark is always set; the total delivery and the time flags need a project.
	 */
	@Override
	protected void fillShippingMark(ShippingOptions options) {
		options.setSendPostaktuell(MARK);
		if (mailingData != null) {
			options.setEinliefGesamt(MARK);
			fillTimeFlags(options);
		}
	}

	/**
	 * Needed only when the first part delivery is announced and its weight requires a surcharge.
	 */
	@Override
	public boolean isAvailable() {
		return mailingData != null && mailingData.getFirstPartDelivery().getDelivery().isAvisierung()
				&& new ShipmentWeightCalculator(mailingData).requiresSurcharge(mailingData.getFirstPartDelivery());
	}
}

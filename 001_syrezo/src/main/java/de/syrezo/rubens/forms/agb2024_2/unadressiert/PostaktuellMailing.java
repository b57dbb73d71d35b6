package de.syrezo.rubens.forms.agb2024_2.unadressiert;

import de.syrezo.rubens.forms.agb2024_2.eln.ElnTransportForm;
import de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

/**
 * Form is set up for the Postaktuell delivery path.
 */
class PostaktuellMailing extends ElnTransportForm {

	@Override
	public String getHeader() {
		return "Postaktuell";
	}

	@Override
	public void fillRecipient(ShippingOptionFields fields) {
		fields.setSendPostAktuell("X");
		// The Postaktuell flag is always set. Deposit total and timing flags are set only when
		// mailing data exists.
		if (mailingData != null) {
			fields.setDepositTotal("X");
			fillTimingFlags(fields);
		}
	}

	@Override
	public boolean isApplicable() {
		// Short-circuits on null mailing data before the first part delivery is read. Needs an
		// advance notice and a weight surcharge.
		return mailingData != null && mailingData.getFirstPartDelivery().getDelivery().isAvisierung()
				&& (new ShipmentWeightCalculator(mailingData)).requiresSurcharge(mailingData.getFirstPartDelivery());
	}
}

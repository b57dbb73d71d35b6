package de.syrezo.rubens.forms.agb2024.unadressiert;

import de.syrezo.rubens.forms.agb2024.dispatch.DispatchOptionFields;
import de.syrezo.rubens.forms.agb2024.eln.ElnTransportForm;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

/**
 * ELN transport form used for Postaktuell.
 */
class PostaktuellOrderForm extends ElnTransportForm {

	@Override
	protected void fillRecipient(DispatchOptionFields fields) {
		// The Postaktuell box is ticked in every case; total delivery and time details only with
		// mailing data.
		fields.setSendPostaktuell(MARK);
		if (mailingData != null) {
			fields.setEinliefGesamt(MARK);
			fillTimeDetails(fields);
		}
	}

	@Override
	public String getHeader() {
		return ProductType.POSTWURF.localizedName(getProject());
	}

	@Override
	public boolean isAvailable() {
		// Needs a booked additional service and a weight surcharge; the first part delivery is
		// read only with mailing data.
		return mailingData != null && mailingData.getFirstPartDelivery().getDelivery().isAvisierung()
				&& (new ShipmentWeightCalculator(mailingData)).requiresSurcharge(mailingData.getFirstPartDelivery());
	}
}

/*
 * Adapts the ELN transport form to press mail: it adds the publication title and reference code to
 * the pickup fields and ticks the press-post and service-tier boxes. In both overrides, project
 * data takes precedence over a shipment.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.rubens.forms.agb2024_2.fields.PickupFields;
import de.syrezo.rubens.forms.agb2024_2.fields.ShippingOptionFields;
import de.syrezo.rubens.forms.agb2024_2.eln.ElnTransportForm;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

class PresseBundleForm extends ElnTransportForm {
	public PresseBundleForm() {
	}

	@Override
	public String getHeader() {
		return ProcessType.PRESS.getCode();
	}

	@Override
	public void isThirdParty(PickupFields pf) {
		// Base fields are filled first. Title and reference code then come from project data, or
		// else from the shipment's service name and phone.
		super.isThirdParty(pf);
		if (mailingData != null) {
			pf.setReferenceCode(mailingData.getIssueCode());
			pf.setTitle(mailingData.getTitle());
		} else if (shipment != null) {
			pf.setTitle(shipment.getServiceName());
			pf.setReferenceCode(shipment.getPhone());
		}
	}

	@Override
	protected void fillRecipient(ShippingOptionFields fields) {
		// The press-post box is ticked in every case.
		fields.setSendPressePost("X");
		ServiceTier serviceTier = null;
		if (mailingData != null) {
			serviceTier = senderLabel().getServiceTier();
			// Deposit, stackable and timing flags are filled only with project data.
			fields.setDepositTotal("X");
			fillStackableFlag(fields);
			fillTimingFlags(fields);
		} else if (shipment != null) {
			serviceTier = shipment.getServiceTier();
		}
		// BASIC ticks E4 and ELN ticks E2; any other tier, or none, ticks neither.
		if (serviceTier == ServiceTier.BASIC) {
			fields.setPressServiceE4("X");
		} else if (serviceTier == ServiceTier.ELN) {
			fields.setPressServiceE2("X");
		}
	}

	@Override
	public boolean isApplicable() {
		// Evaluated left to right, so the weight calculator runs only after the bundled-tier
		// and advance-notice checks pass.
		return mailingData != null && senderLabel().getServiceTier().isBundled() && mailingData.getFirstPartDelivery().getOrder().isAvisierung()
				&& new ShipmentWeightCalculator(mailingData).requiresSurcharge(mailingData.getFirstPartDelivery());
	}

}

/*
 * Fills the transport slip for press mail on top of the ELN transport form. It sets consignee and
 * depositor, marks press post, and marks the service tier from the current order or the shipment.
 * The form is offered only under the project conditions described on isAvailable.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.rubens.forms.agb2023_2.shipping.ShippingOptions;
import de.syrezo.rubens.forms.agb2023_2.shipping.TransportSection;
import de.syrezo.rubens.forms.agb2023_2.eln.AbstractElnTransportForm;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

class ParcelSlipForm extends AbstractElnTransportForm {

	public ParcelSlipForm() {
	}

	@Override
    public String getHeader() {
		return ProcessType.PRESSE.getLabel();
	}

	@Override
    public void fillTransport(TransportSection field) {
        super.fillTransport(field);
		// Here project data takes precedence over a shipment, which is the reverse of the bundle
		// slip.
		if (mailingData != null) {
			field.setDepositor(mailingData.getIssueCode());
			field.setConsigneeName(mailingData.getTitle());
		} else if (shipment != null) {
			field.setConsigneeName(shipment.getConsigneeName());
			field.setDepositor(shipment.getDepositor());
		}
	}

	@Override
    protected void fillShippingMark(ShippingOptions field) {
		// The press post mark is set in every case, even with neither project data nor shipment.
		field.setSendPressepost("X");
		ServiceTier code = null;
		if (mailingData != null) {
			// With project data, the tier comes from the current order, and the whole delivery,
			// stacking and time flags are marked too.
			code = currentOrder().getServiceTier();
			field.setEinliefGesamt("X");
			fillStackingFlags(field);
			fillTimeFlags(field);
		} else if (shipment != null) {
			code = shipment.getProductCode();
		}
		// Only BASIC (E4) and ELN (E2) get a mark. SLN or a null tier leaves both unmarked. When
		// the form is available with project data, the order's tier is SLN, so neither mark is
		// set.
		if (code == ServiceTier.BASIC) {
			field.setVersandservicePresseE4("X");
		} else if (code == ServiceTier.ELN) {
			field.setVersandservicePresseE2("X");
		}
	}

	/**
	 * Needs project data, the SLN service tier with its own transport, a pickup, and a first part
	 * delivery the weight calculator charges the surcharge for.
	 */
	@Override
    public boolean isAvailable() {
		// The null check short-circuits first, so currentOrder and the weight calculator run only
		// with project data.
		return mailingData != null && currentOrder().getServiceTier() == ServiceTier.SLN
				&& currentOrder().isAbholung()
				&& new ShipmentWeightCalculator(mailingData).requiresSurcharge(
						mailingData.getFirstPartDelivery());
	}

}

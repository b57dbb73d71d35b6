/*
 * Adapts the ELN transport form for press mail. It uses the press process code, fills the dispatch
 * title and issue code from the mailing or else the shipment, and marks the press options and
 * service level. It is offered only for bundled mailings with avisierung whose first part delivery
 * needs a weight surcharge.
 */
package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.rubens.forms.agb2024.pdf.dispatch.DispatchFields;
import de.syrezo.rubens.forms.agb2024.dispatch.DispatchOptionFields;
import de.syrezo.rubens.forms.agb2024.eln.ElnTransportForm;
import de.syrezo.rubens.project.ProcessType;
import de.syrezo.rubens.project.validation.ShipmentWeightCalculator;

class PresseVersandForm extends ElnTransportForm {

	public PresseVersandForm() {
		super();
	}

	@Override
	public String getHeader() {
		return ProcessType.PRESSE.getCode();
	}

	@Override
	public void fillDispatch(DispatchFields field) {
		super.fillDispatch(field);
		if (mailingData != null) {
			field.setIssueCode(mailingData.getIssueCode());
			field.setTitle(mailingData.getTitle());
		} else if(shipment != null){
			field.setTitle(shipment.getConsigneeName());
			field.setIssueCode(shipment.getDepositor());
		}
	}

	@Override
	protected void fillRecipient(DispatchOptionFields field) {
		
		// Press post is always marked. The tier comes from the sender label when there is mailing
		// data, else from the shipment; BASIC marks E4, ELN marks E2, and any other tier or null
		// marks neither.
		field.setSendPressepost("X");

		ServiceTier code = null;
		if (mailingData != null) {
			code = senderLabel().getServiceTier();
			field.setEinliefGesamt("X");
			fillStackability(field);
			fillTimeDetails(field);
		} else if(shipment != null){
			code = shipment.getProductCode();
		}
		
		if(code == ServiceTier.BASIC){
			field.setVersandservicePresseE4("X");
		}else if(code == ServiceTier.ELN){
			field.setVersandservicePresseE2("X");
		}
		
	}

	@Override
	public boolean isAvailable() {
		// The && chain stops at the first false term, so senderLabel and the weight calculator are
		// consulted only when mailing data exists.
		return 	mailingData != null && 
				senderLabel().getServiceTier().isBundled() &&
			    mailingData.getFirstPartDelivery().getOrder().isAvisierung() &&
			   (new ShipmentWeightCalculator(mailingData)).requiresSurcharge(mailingData.getFirstPartDelivery());
	}
	
}

/*
 * Refreshes the offer text defaults when the postage type, product settings or franking-service
 * shipment count change. When the sender changes, it reapplies the reply template to the customer
 * address. shouldApply always returns true, so the handler is active for every project.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.CustomerInfo;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Franking;
import de.syrezo.franking.fee.FrankierserviceMenge;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.project.ProductSettings;
import de.syrezo.rubens.project.pricing.ReplyTemplates;

import java.beans.PropertyChangeEvent;

public class ValidationListener implements ChangeHandler {

	@Override
	public boolean shouldApply(final MailingProject model) throws NodeException {
		return true;
	}

	@Override
	public void onDetach(final MailingProject model) {
	}

	@Override
	public void propertyChange(final MailingProject model, final PropertyChangeEvent evt) {
		if (((evt.getSource() instanceof Franking) && evt.getPropertyName().equals("freimachungsart"))
				|| evt.getSource() instanceof ProductSettings
				|| ((evt.getSource() instanceof FrankierserviceMenge) && evt.getPropertyName().equals("sendungen"))) {
			// The template is built fresh from the project's current offer cover and attachments
			// on every matching event.
			final ReplyTemplates template = new ReplyTemplates(model.getOfferCover(), model.getOfferAttachments());
			// Defaults are applied only when the subject is empty or names a known product and the
			// reference is empty or dialog post text.
			if ((StringUtils.isEmpty(template.getSubject()) || template.isKnownProduct(template.getSubject()))
					&& (StringUtils.isEmpty(template.getReference()) || template.isDialogPostText(template.getReference()))) {
				template.applyDefaults(model);
			}
		}
		if (evt.getSource() instanceof CustomerInfo) {
			final ReplyTemplates template = new ReplyTemplates(model.getOfferCover(), model.getOfferAttachments());
			// Of the customer info properties, only the sender ("absender") updates the template.
			if (evt.getPropertyName().equals("absender")) {
				template.applyTemplate(model.getCustomerAddress());
			}
		}
	}

}

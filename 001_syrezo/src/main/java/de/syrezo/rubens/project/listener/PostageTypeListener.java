/*
 * In area type A projects, copies a newly chosen postage type ("freimachungsart") onto the
 * franking of every partial delivery.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.Franking;

import java.beans.PropertyChangeEvent;

class PostageTypeListener implements ChangeHandler {

	@Override
	public boolean shouldApply(final MailingProject model) {
		return model.isAreaTypeA();
	}

	@Override
	public void onDetach(final MailingProject model) {
	}

	@Override
	public void propertyChange(final MailingProject model, final PropertyChangeEvent evt) {
		if ("freimachungsart".equals(evt.getPropertyName())) {
			// The event source is not checked, so any source with this property name triggers the
			// copy.
			final Franking postageType = (Franking) evt.getNewValue();
			for (final PartialDelivery pd : model.getPartDeliveries()) {
				pd.getFranking().setPostageType(postageType);
			}
		}
	}
}

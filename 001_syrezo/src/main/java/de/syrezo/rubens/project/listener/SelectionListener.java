package de.syrezo.rubens.project.listener;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.AgbResolver;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.PostOrder;

import java.beans.PropertyChangeEvent;

/**
 * Keeps the project's AGB version in step with the date it is handed over: a change of the
 * deposit date, the pickup date or the handover mode resolves the version again.
 */
class SelectionListener implements ChangeHandler {

	/**
	 * Active for every project.
	 */
	@Override
	public boolean shouldApply(final MailingProject model) {
		return true;
	}

	@Override
	public void onDetach(final MailingProject model) {
	}

	/**
	 * If no date resolves, or the version already matches, the current version stays.
	 */
	@Override
	public void propertyChange(final MailingProject model, final PropertyChangeEvent evt) {
		if (PostOrder.DEPOSIT_DATE.equals(evt.getPropertyName())
				|| PostOrder.PICKUP_DATE.equals(evt.getPropertyName())
				|| PostOrder.HANDOVER.equals(evt.getPropertyName())) {
			AgbVersion version = AgbResolver.resolveVersion(model);
			if (version != null && !version.equals(model.getAgbVersion())) {
				model.setAgbVersion(version);
			}
		}
	}
}

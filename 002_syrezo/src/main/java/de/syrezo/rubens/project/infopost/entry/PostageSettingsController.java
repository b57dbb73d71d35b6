package de.syrezo.rubens.project.infopost.entry;

import de.syrezo.rubens.brochure.EntryContext;

/**
 * Base controller for postage controllers that also handle the settlement
 * number.
 */

abstract class PostageSettingsController<E extends SettlementNumberPanel> extends AbstractPostageController<E> {

	/**
	 * Constructs {@link PostageSettingsController}.
	 * @param store
	 *            to use
	 */
	PostageSettingsController(PostageStore store) {
		super(store);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSettings(EntryContext settings) {
		((SettlementNumberPanel) getPanel()).setText(store.getSettlementText());
		// Runs after the field is filled through setText. setText suppresses the document
		// listener, so loading the value does not write it back to the store.
		super.setSettings(settings);
	}

	/**
	 * {@link PostageStore#setSettlementNumber(String)}
	 * 
	 * @param number
	 *            number to set
	 */
	void setSettlementNumber(String number) {
		store.setSettlementNumber(number);
	}
}

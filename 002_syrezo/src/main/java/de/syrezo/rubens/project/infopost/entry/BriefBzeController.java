package de.syrezo.rubens.project.infopost.entry;

/**
 * Postage settings controller whose {@link SettlementNumberPanel} is named in
 * the "BriefBze" context.
 */

class BriefBzeController extends PostageSettingsController<SettlementNumberPanel> {

	/**
	 * Constructs {@link BriefBzeController}.
	 * @param store
	 *            to use
	 */
	BriefBzeController(PostageStore store) {
		super(store);
	}

	protected SettlementNumberPanel createPanel() {
		SettlementNumberPanel panel = new SettlementNumberPanel(this);
		// The panel is named in the "BriefBze" context right after creation, before the controller
		// hands it out.
		panel.accept(new String[] { "BriefBze" });
		return panel;
	}

	@Override
	protected PanelView createView() {
		return createPanel();
	}
}

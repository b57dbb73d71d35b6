package de.syrezo.rubens.project.postage;

/**
 * The quantity tab of letters handed in by the sender (BZE) without customs: the quantities per
 * format and franking type.
 */
class MailPresenter extends AbstractOverviewController<OverviewPanel> {

	MailPresenter(ShippingController controller) {
		super(controller);
	}

	@Override
	protected BasePanel buildPanel() {
		return new OverviewPanel(this);
	}
}

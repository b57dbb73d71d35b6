package de.syrezo.rubens.project.postage;

/**
 * The overview panel of the franking service tabs.
 */
abstract class AbstractShippingPanel extends OverviewPanel {

	private static final long serialVersionUID = 1L;

	protected AbstractShippingPanel(AbstractFrankieserviceController<? extends OverviewPanel> controller) {
		super(controller);
	}
}

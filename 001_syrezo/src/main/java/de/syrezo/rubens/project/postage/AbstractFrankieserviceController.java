package de.syrezo.rubens.project.postage;

import de.syrezo.rubens.brochures.ProjectEvent;

/**
 * An overview tab of the franking service: it keeps the event of its activation as owner of the
 * dialogs it opens, until it is deactivated.
 */
abstract class AbstractFrankieserviceController<P extends OverviewPanel> extends AbstractOverviewController<P> {

	private ProjectEvent owner;

	protected AbstractFrankieserviceController(ShippingController controller) {
		super(controller);
	}

	public void setOwner(ProjectEvent owner) {
		this.owner = owner;
	}

	public void detach() {
		this.owner = null;
	}

	protected ProjectEvent getOwner() {
		return owner;
	}

	@Override
	public void activate(ProjectEvent event) {
		setOwner(event);
		super.activate(event);
	}

	@Override
	public void deactivate() {
		super.deactivate();
		detach();
	}
}

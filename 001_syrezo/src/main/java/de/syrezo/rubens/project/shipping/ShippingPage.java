package de.syrezo.rubens.project.shipping;

import de.syrezo.franking.MailingProject;
import de.syrezo.postal.franking.Page;
import de.syrezo.project.setup.ProjectMetadataFiller;
import de.syrezo.postal.franking.setup.PageBase;
import de.syrezo.rubens.project.Context;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProcessingDirection;

class ShippingPage extends PageBase implements Page
{

	/**
	 * Gives the default shipment a fresh order filled by ProjectMetadataFiller and sets its service
	 * to BZE.
	 */
	private void setupShipping(MailingProject project) {
		project.getProducts().setEnabled(true);
		PostOrder order = new PostOrder();
		ProjectMetadataFiller calculator = new ProjectMetadataFiller();
		calculator.fillProject(order);
		// The service is set after calculator.fillProject, so BZE always replaces any service that
		// fillProject set.
		order.setProcessing(ProcessingDirection.BZE);
		project.getDefaultShipment().setOrder(order);
	}

	@Override
	protected void init(Context context) {
	}

	@Override
	public void configure(MailingProject project) {
		// The order is set up before the base configuration runs on the same project.
		setupShipping(project);
		super.configure(project);
	}

}

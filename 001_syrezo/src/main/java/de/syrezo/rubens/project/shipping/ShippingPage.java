package de.syrezo.rubens.project.shipping;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.MailingProjectListener;
import de.syrezo.project.setup.ProjectMetadataFiller;
import de.syrezo.franking.setup.BaseProjectSetup;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProcessingDirection;

public class ShippingPage extends BaseProjectSetup implements MailingProjectListener
{

	/**
	 * Gives the default shipment a fresh order filled by ProjectMetadataFiller and sets its service
	 * to BZE.
	 */
	private void setupShipping(MailingProject project) {
		PostOrder order = new PostOrder();
		ProjectMetadataFiller calculator = new ProjectMetadataFiller();
		calculator.fillProject(order);
		// The service is set after calculator.fillProject, so BZE always replaces any service that
		// fillProject set.
		order.setProcessing(ProcessingDirection.BZE);
		project.getDefaultShipment().setOrder(order);
	}

	@Override
	public void projectCreated(MailingProject project) {
		// The order is set up before the base configuration runs on the same project.
		setupShipping(project);
		super.projectCreated(project);
	}

}

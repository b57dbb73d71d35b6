package de.syrezo.rubens.project.shipping;

import de.syrezo.franking.MailingProject;
import de.syrezo.postal.franking.Page;
import de.syrezo.postal.franking.setup.DeliveryCalculator;
import de.syrezo.postal.franking.setup.PageBase;
import de.syrezo.rubens.project.Context;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProcessingDirection;

class ShippingPage extends PageBase implements Page
{

	/**
	 * Gives the default shipment a fresh order run through DeliveryCalculator and sets its service
	 * to BZE.
	 */
	private void setupShipping(MailingProject project) {
		project.getProducts().setEnabled(true);
		PostOrder order = new PostOrder();
		DeliveryCalculator calculator = new DeliveryCalculator();
		calculator.apply(order);
		// The service is set after calculator.apply, so BZE always replaces any service that apply
		// set.
		order.setService(ProcessingDirection.BZE);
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

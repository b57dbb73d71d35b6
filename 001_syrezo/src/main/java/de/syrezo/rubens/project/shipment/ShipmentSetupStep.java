/*
 * Sets up a newly created shipment project. After the base setup it installs a fresh order
 * management state. It then selects the country proof product, sets the postage type, clears the
 * payment method and activates order management.
 */
package de.syrezo.rubens.project.shipment;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.MailingProjectListener;
import de.syrezo.franking.setup.BaseProjectSetup;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ordersync.ProjectAmState;

public class ShipmentSetupStep extends BaseProjectSetup implements MailingProjectListener {

	/**
	 * Selects the 'country proof' product and sets its postage and payment defaults.
	 */
	private void setCountryProofFlags(MailingProject project) {
		project.getProducts().select(ProductType.LAENDERNACHWEIS);
		project.getFirstPartDeliveryDetails().setPostageType(Franking.FREIMACHUNGSVERMERK);
		// The cast picks the overload that takes a PaymentMethod and leaves the project without a
		// method.
		project.getPayment().setPaymentMethod((PaymentMethod)null);
		project.getOrderManagement().setActive(true);
	}

	@Override
	public void projectCreated(MailingProject wrappedProject) {
		super.projectCreated(wrappedProject);
		// This must run before setCountryProofFlags, which activates the order management state
		// installed here.
		addBookTemplate(wrappedProject);
		setCountryProofFlags(wrappedProject);
	}

	/**
	 * Sets a new order management state on the project.
	 */
	private void addBookTemplate(MailingProject project) {
		project.setOrderManagement(new ProjectAmState());
	}

}

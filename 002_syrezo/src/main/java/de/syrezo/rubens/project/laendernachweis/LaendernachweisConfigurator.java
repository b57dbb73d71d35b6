/*
 * Project task that prepares an order for Ländernachweis. After the base task runs, it installs an
 * AmOrderWithUpdates as order management, then selects the LAENDERNACHWEIS product, sets franking
 * to FREIMACHUNGSVERMERK, clears the payment method and activates order management.
 */
package de.syrezo.rubens.project.laendernachweis;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.booking.Order;
import de.syrezo.project.setup.AbstractProjectTask;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.order.AmOrderWithUpdates;

public class LaendernachweisConfigurator extends AbstractProjectTask implements EnclosureListener {

	private void applyTexts(Order order) {
		order.getProducts().selectProduct(ProductType.LAENDERNACHWEIS);
		order.getFirstPartDeliveryDetails().setFranking(Franking.FREIMACHUNGSVERMERK);
        order.getPayment().setPaymentMethod((PaymentMethod)null);
		order.getOrderManagement().setActive(true);
	}

	@Override
	public void execute(Order order) {
        super.execute(order);
        // Must run before applyTexts, which activates the order management installed here.
        registerFeatures(order);
	    applyTexts(order);
    }

	private void registerFeatures(Order order) {
		order.setOrderManagement(new AmOrderWithUpdates());
	}
}

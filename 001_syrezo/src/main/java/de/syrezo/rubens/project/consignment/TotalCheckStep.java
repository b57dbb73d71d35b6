/*
 * Builds the prepaid fee for the project's single product by summing the shipment group's postage
 * over every insert. The item-fee calculation flag is set only when that sum equals the price
 * calculator's total for the same product. The on-list flag depends only on the payment type being
 * AFM.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.PrepaidFee;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.franking.fee.Insert;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

import java.util.Iterator;

public class TotalCheckStep implements OrderStep {

    @Override
    public void apply(final ShipmentGroup shipOrder, final MailingProject project) throws ClientException {
        final ProductType group = project.getSingleProduct();

        final PrepaidFee f = project.getPayment().addPrepaidFee(group);

        // Starts at zero, so a project without inserts gives a zero total.
        Money total = Money.ZERO;
        for (final Iterator it = project.getShipmentList().iterator(); it.hasNext();) {
            final Insert request = (Insert) it.next();
            total = total.add(shipOrder.sumPostage(request));
        }

        f.setCalculatePrepaidItemFee(total.equals(new CalculatorFactory(project).createPriceCalculator(project.getSingleProduct()).getTotal()));
        f.setPrepaidItemFee(total);
        f.setCalculatePrepaidOnList(FrankingType.AFM.equals(shipOrder.getPaymentType()));
    }
}

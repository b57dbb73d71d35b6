/*
 * Sets the order's payment method from the item group's franking type, mapped through
 * PostCodeMapper.additionalChargeToPayment, and falls back to ABBUCHUNG when there is no franking
 * type or the mapping yields null.
 */
package de.syrezo.rubens.project.shipment.steps;

import de.syrezo.am.client.ClientException;
import de.syrezo.booking.Order;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.order.ItemGroup;
import de.syrezo.rubens.project.conversion.PostCodeMapper;

public class AccountingTypeStep implements Step {

    @Override
    public void execute(ItemGroup itemGroup, Order order) throws ClientException {
        FrankingType frankingType = itemGroup.getPaymentMethod();
        PaymentMethod paymentMethod = null;
        // The mapper is only called for a non-null franking type.
        if (frankingType != null) {
            paymentMethod = PostCodeMapper.additionalChargeToPayment(frankingType);
        }
        // ABBUCHUNG is the fallback when no franking type is given.
        if (paymentMethod == null) {
            paymentMethod = PaymentMethod.ABBUCHUNG;
        }
        order.getPayment().setPaymentMethod(paymentMethod);
    }

}

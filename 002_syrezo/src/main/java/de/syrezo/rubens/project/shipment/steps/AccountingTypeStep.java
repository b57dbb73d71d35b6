package de.syrezo.rubens.project.shipment.steps;

import de.syrezo.am.client.ClientException;
import de.syrezo.g.booking.Order;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.b.FrankingType;
import de.syrezo.rubens.project.b.ItemGroup;
import de.syrezo.rubens.project.cancel.ShipmentPriceCalculator;

public class AccountingTypeStep implements Step {

    @Override
    public void execute(ItemGroup itemGroup, Order order) throws ClientException {
        FrankingType frankingType = itemGroup.getFrankingType();
        PaymentMethod paymentMethod = null;
        if (frankingType != null) {
            paymentMethod = ShipmentPriceCalculator.getPaymentMethod(frankingType);
        }
        // ABBUCHUNG is the fallback both when no franking type is given and when the calculator
        // maps the type to no payment method.
        if (paymentMethod == null) {
            paymentMethod = PaymentMethod.ABBUCHUNG;
        }
        order.getAccounting().setPaymentMethod(paymentMethod);
    }

}

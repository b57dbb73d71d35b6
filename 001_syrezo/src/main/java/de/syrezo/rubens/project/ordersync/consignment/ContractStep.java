package de.syrezo.rubens.project.ordersync.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.order.FrankingType;
import de.syrezo.rubens.project.consignment.OrderStep;
import de.syrezo.rubens.project.conversion.PostCodeMapper;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

/**
 * Takes over who sends and pays the order and how it is paid: the sender, depositor and payer and
 * the payment type all deliveries agree on become the project's (PartyCollector writes them), and
 * the order's label (the project's Bezeichnung it was sent with) its Bezeichnung.
 */
public class ContractStep implements OrderStep {

	@Override
	public void apply(ShipmentGroup group, MailingProject project) throws ClientException {
		FrankingType frankingType = group.getPaymentType();
		// Without a payment type in the order, direct debit is taken.
		PaymentMethod paymentMethod = PaymentMethod.ABBUCHUNG;
		if (frankingType != null) {
			paymentMethod = PostCodeMapper.additionalChargeToPayment(frankingType);
		}
		project.getPayment().setPaymentMethod(paymentMethod);
		project.setOriginator(group.getSender());
		project.setOfferer(group.getDeliverer());
		project.setSubmitter(group.getPayer());
		project.setDescription(group.getTitle());
	}
}

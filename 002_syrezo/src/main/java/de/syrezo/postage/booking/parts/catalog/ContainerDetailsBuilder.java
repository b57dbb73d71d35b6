package de.syrezo.postage.booking.parts.catalog;

import de.syrezo.booking.Order;
import de.syrezo.booking.Payment.ProductPayment;
import de.syrezo.postage.container.ContainerDetails;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProjectContext;
import de.syrezo.rubens.project.format.TariffFactory;

/**
 * Builds the prepayment details of a product from the order of a project: the amount the
 * payment holds for it, its item rate, the dimensions of the order's items and the size rules of
 * the product under the order's terms.
 */
public class ContainerDetailsBuilder {

	private final ProjectContext context;

	public ContainerDetailsBuilder(ProjectContext context) {
		this.context = context;
	}

	public ContainerDetails forProduct(ProductType product) {
		Order order = context.getOrder();
		ProductPayment payment = order.getPayment().forProduct(product);
		Money amount = payment.getAmount();
		ContainerDetails.Rules rules = new ContainerDetails.Rules(
				TariffFactory.create(product, AgbVersion.valueOf(context.getPeriod().name())),
				order.getFirstShipmentType(), order.getShipmentDefinition().getAdditionalServices());
		return new ContainerDetails(amount, rate(order, product, payment, amount),
				order.getDefaultShipment().getDimensions(), rules);
	}

	/**
	 * The item fee given by hand where there is one, else the amount spread over the product's
	 * items (zero without items).
	 */
	private Money rate(Order order, ProductType product, ProductPayment payment, Money amount) {
		if (!payment.hasDiscount() && payment.getDiscountValue() != null) {
			return payment.getDiscountValue();
		}
		int items = order.getQuantities().getProductTotal(product).getSendungen();
		return items > 0 ? amount.divide(Integer.valueOf(items), 2) : Money.ZERO;
	}
}

package de.syrezo.rubens.project.postaktuell.ui;

import de.syrezo.booking.Order;
import de.syrezo.distribution.pricing.PriceModel;
import de.syrezo.distribution.pricing.PriceModelFactory;
import de.syrezo.terms.agb.ProductConfig;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.delivery.EmptyAwareTableModel;

/**
 * Base table model for displaying the price figures of an order.
 */
public abstract class PriceTableBase extends EmptyAwareTableModel {
	protected transient Order context;
	/**
	 * Rate table of the product.
	 */
	protected transient ProductConfig rateTable;
	protected transient PriceModel standardCalculator;
	protected transient PriceModel discountedCalculator;

	/**
	 * Initializes the model for the passed order.
	 *
	 * @param order Order whose figures are displayed.
	 */
	public PriceTableBase(final Order order) {
		this.context = order;
		standardCalculator = PriceModelFactory.create(order, false);
		discountedCalculator = PriceModelFactory.create(order, true);

		// rateTable must be assigned before populate(), which reads it through
		// isAvailableForRecipient. populate() runs inside this constructor, before any subclass
		// field initializers.
		rateTable = (ProductConfig) order.getConfig().getForm().get(ProductType.POSTWURF.getCode());
		// Populate the data model immediately
		populate();
	}

	/**
	 * Fills the table rows from the current order.
	 */
	protected abstract void populate();

	/**
	 * Requires rateTable to be non-null. If the form has no POSTWURF entry, this call fails with a
	 * NullPointerException.
	 */
	protected boolean isAvailableForRecipient() {
		// Whether the rate table allows the order's product variant
		return rateTable.getAllowedVariants().contains(context.getShipmentDefinition().getProductVariant());
	}
}

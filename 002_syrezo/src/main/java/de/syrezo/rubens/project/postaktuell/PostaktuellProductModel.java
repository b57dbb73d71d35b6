package de.syrezo.rubens.project.postaktuell;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.booking.Order;
import de.syrezo.distribution.pricing.DistributionPointList;
import de.syrezo.project.setup.AbstractProjectTask;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ShipmentOrder;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.EnumSet;

/**
 * Configures an order for the unaddressed Postaktuell product.
 */
public class PostaktuellProductModel extends AbstractProjectTask implements EnclosureListener {
	private static final ProductKind productType = ProductKind.POSTAKTUELL;
	public static final ProductVariant targetGroup = ProductVariant.ALLE_HAUSHALTE;
	/**
	 * Default weight set on the parcel dimensions of each order.
	 */
	public static final Mass defaultSurcharge = Mass.ofGrams(Double.valueOf(10.0));

	/**
	 * Sets up the order for this product.
	 * @param order Order to set up.
	 */
	private void applyTexts(final Order order) {
		ShipmentOrder shipmentOrder = order.getShipmentDefinition();
		shipmentOrder.setAdditionalServices(EnumSet.noneOf((ProductOption.class)));
		shipmentOrder.setProductVariant(targetGroup);

		// Apply the default weight
		ItemDimensions pd = order.getDefaultShipment().getDimensions();
		// The dimensions are rebuilt from the current ones with the 10 g default weight and set
		// back on the order.
		order.getDefaultShipment().setDimensions(pd.withWeight(defaultSurcharge));

		// Select the product
		order.getProducts().selectProduct(ProductType.POSTWURF);

		order.getUnaddressed().setProductKind(productType);

		// Delete all previously set quantities
		((DistributionPointList) order.getQuantities().get(ProductType.POSTWURF)).clearPoints();
	}

	/**
	 * This resets only the additional services and the variant. Weight, product selection and
	 * quantities are set by execute through applyTexts.
	 */
	@Override
	protected void configureProject(final ShipmentOrder shipmentOrder) {
		shipmentOrder.setAdditionalServices(EnumSet.noneOf((ProductOption.class)));
		shipmentOrder.setProductVariant(targetGroup);
	}

	@Override
	public void execute(final Order order) {
		// applyTexts runs after the base task, so its values replace any the base task set on the
		// same fields.
		super.execute(order);
		applyTexts(order);
	}
}

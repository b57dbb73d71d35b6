/*
 * Project template that presets a new order for the Postwurfspezial product. configureProject sets
 * the delivery date, clears the additional services and product variants, and marks the shipment
 * as advertising. execute first runs the inherited task logic and then applyTexts. That sets the
 * letter shipment type, a 20 g item weight, franking FREIMACHUNGSVERMERK and payment method
 * ABBUCHUNG, then selects the product and applies its special mailing quantities.
 */
package de.syrezo.rubens.project.teiladressiert;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.booking.Order;
import de.syrezo.business.booking.mail.special.SpecialMailingQuantities;
import de.syrezo.project.setup.AbstractProjectTask;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ShipmentOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.quantity.Mass;

import java.util.Date;
import java.util.EnumSet;

public class PostwurfspezialDefaults extends AbstractProjectTask implements EnclosureListener {

	private void applyTexts(Order order) {
		order.setAllShipmentTypes(ShipmentType.BRIEFSENDUNG);

		ItemDimensions parcelDimensions = order.getDefaultShipment().getDimensions();
		// The dimensions returned by withWeight are set back on the default shipment; only the
		// weight is replaced.
		order.getDefaultShipment().setDimensions(parcelDimensions.withWeight(Mass.ofGrams(Double.valueOf(20.0))));
		order.getFirstPartDeliveryDetails().setFranking(Franking.FREIMACHUNGSVERMERK);
		order.getPayment().setPaymentMethod(PaymentMethod.ABBUCHUNG);
		// The product must be selected before its action is fetched and applied. The cast throws
		// if that action is not a SpecialMailingQuantities.
		order.getProducts().selectProduct(ProductType.POSTWURFSPEZIAL);
		((SpecialMailingQuantities) order.getQuantities().getAction(ProductType.POSTWURFSPEZIAL)).apply();
	}
	
	@Override
	public void configureProject(ShipmentOrder shipmentOrder) {
		// Computed from the current moment through DateUtils.addSundays with 3, so the result
		// depends on when the task runs.
		shipmentOrder.setDeliveryDate(DateUtils.addSundays(new Date(), 3));
		shipmentOrder.setAdditionalServices(EnumSet.noneOf(ProductOption.class));
		shipmentOrder.setProductVariants(EnumSet.noneOf(ProductVariant.class));
		shipmentOrder.setAdvertising(AdvertisingStatus.WERBLICH);
	}
	
	@Override
	public void execute(Order order) {
		// The superclass step runs first, so applyTexts overrides anything it set on the same
		// order properties.
		super.execute(order);
		applyTexts(order);
	}
}

/*
 * Base for calculators that add priced order items to an OrderEditor for one product type.
 * collectFlags derives string flags from the order's shipments, features, shipment type, target
 * group and advertising status. Each add method builds a PostalProduct from the order's single
 * product, the consignment's format and an optional product option, then adds it to the editor
 * when the order's franking, features or handover call for it. Subclasses implement calculate,
 * which combines these helpers.
 */
package de.syrezo.rubens.project.order.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.TargetGroup;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.cancel.OrderEditor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class BasePricingCalculator {

	/**
	 * Arrays.asList gives a fixed-size list, so adding to or removing from it throws
	 * UnsupportedOperationException.
	 */
	protected static final List<ProductOption> PRIORITY_PRODUCTS = Arrays.asList(ProductOption.NICHT_AUTOMATIONSFAEHIG,
            ProductOption.DIALOGPOST_EASY,
            ProductOption.SCHNELL,
            ProductOption.SCHNELL_GROBSORTIERT,
            ProductOption.TERMIN);

	/**
	 * The product type this calculator serves; collectFlags adds the LR flag only when it is
	 * INFOPOST_NATIONAL.
	 */
	private ProductType settings;
	

	public BasePricingCalculator(ProductType settings) {
		this.settings = settings;
	}
	
	/**
	 * Flags are appended in a fixed order: VP, GOGREEN, SACHETS, the target group code, the
	 * advertising status code, then LR. For example, a vario order with GOGREEN and a non-empty
	 * target group code yields VP, GOGREEN and that code.
	 */
	protected List<String> collectFlags(Order order) {
		List<String> flags = new ArrayList<String>();
        if (order.getShipments().isVario()) {
            flags.add("VP");
        }

        if (order.getShipmentDefinition().getFeatures().contains(ProductOption.GOGREEN)) {
            flags.add("GOGREEN");
        }

        if (ShipmentType.SACHET.equals(order.getConsignment().getShipmentType())) {
            flags.add("SACHETS");
        }

        TargetGroup targetGroup = order.getShipmentDefinition().getTargetGroup();
        // A null group or an empty code adds nothing. A null code still passes this check and is
        // added as a null entry.
        if (targetGroup != null && !"".equals(targetGroup.getCode())) {
            flags.add(targetGroup.getCode());
        }
        AdvertisingStatus deliveryLabel = order.getShipmentDefinition().getAdvertisingStatus();
        if (deliveryLabel != null && !"".equals(deliveryLabel.getCode())) {
            flags.add(deliveryLabel.getCode());
        }


        if (ProductType.INFOPOST_NATIONAL.equals(settings)) {
            // LEITREGIONS-Lieferung
            if (order.getShipmentDefinition().getFeatures().contains(ProductOption.LEITREGIONSEINLIEFERUNG)) {
                flags.add("LR");
            }
        }
        return flags;
	}
	
	public abstract void calculate(Order order, Consignment consignment, PartDelivery partDelivery, OrderEditor editor,
	Menge quantities, BigDecimal currentPrice) throws ClientException;

	/**
	 * Adds the base item with no product option, without any condition, and is the only add method
	 * that hands flags to the editor.
	 */
	public void addWithFlags(OrderEditor editor, Order order,
			Consignment consignment, BigDecimal price, int numberOfShipments, List<String> flags)
			throws ClientException {
		editor.addItem(createOrderItem(order, consignment, null), price,
				numberOfShipments, order.getShipments().isVario(), flags);
	}

	public void addZlFreimachung(OrderEditor editor, Order order,
			Consignment consignment, BigDecimal price, int numberOfShipments)
			throws ClientException {
		// The franking of the first part delivery decides. Only the method whose Franking constant
		// equals it adds an item.
		if (Franking.FREIMACHUNGSVERMERK_ZL.equals(order
				.getFirstPartDeliveryDetails().getFranking())) {
			editor.addItem(
					createOrderItem(order, consignment,
							ProductOption.ZL_FREIMACHUNG), price,
					numberOfShipments, order.getShipments().isVario());
		}
	}

	public void addDvFreimachung(OrderEditor editor, Order order,
			Consignment consignment, BigDecimal price, int numberOfShipments)
			throws ClientException {
		if (Franking.DV_FREIMACHUNG.equals(order
				.getFirstPartDeliveryDetails().getFranking()))
		 {
			editor.addItem(createOrderItem(order, consignment, ProductOption.DV_FREIMACHUNG), price,
					numberOfShipments, order.getShipments().isVario());
		}
	}

	public void addFrankierservice(OrderEditor editor, Order order,
			Consignment consignment, BigDecimal price, int numberOfShipments)
			throws ClientException {
		if (Franking.FRANKIERSERVICE.equals(order.getFirstPartDeliveryDetails().getFranking())) {
			editor.addItem(createOrderItem(order, consignment,
							ProductOption.FRANKIERSERVICE), price,
					numberOfShipments, order.getShipments().isVario());
		}
	}

	public void addFrankierservicePwz(OrderEditor editor, Order order,
			Consignment consignment, BigDecimal price, int numberOfShipments)
			throws ClientException {
		if (Franking.FRANKIERSERVICE_PWZ.equals(order
				.getFirstPartDeliveryDetails().getFranking()))
		 {
			editor.addItem(createOrderItem(order, consignment,
							ProductOption.FRANKIERSERVICE_PWZ), price,
					numberOfShipments, order.getShipments().isVario());
		}
	}

	/**
	 * Adds an item with the given option without any check; the caller decides whether the option
	 * applies.
	 */
	protected void addWithFeature(OrderEditor editor, Order order,
			Consignment consignment, BigDecimal price,
			ProductOption feature, int numberOfShipments)
			throws ClientException {
		editor.addItem(createOrderItem(order, consignment, feature), price,
				numberOfShipments, order.getShipments().isVario());
	}

	public void addPickup(OrderEditor editor, Order order,
			Consignment consignment, BigDecimal price, int numberOfShipments,
			PostOrder postOrder) throws ClientException {
		// Nothing is added unless the handover is a pickup.
		if (postOrder.getHandover().isPickup())
		 {
			// A null country counts as domestic. Otherwise the country key is checked against the
			// CountryCodes default to choose ABHOLUNG or ABHOLUNG_AUSLAND.
			boolean isAbroad = postOrder.getCountry() != null
					&& !CountryCodes.getInstance().isDefault(
							postOrder.getCountry().getKey());
			
		PostalProduct orderItem = createOrderItem(
					order, consignment,
					isAbroad ? ProductOption.ABHOLUNG_AUSLAND : ProductOption.ABHOLUNG);
			editor.addItem(orderItem, price, numberOfShipments,
					order.getShipments().isVario());
			// The pickup date is attached to the very item instance just added.
			editor.setItemDates(Collections.singleton(orderItem), postOrder.getPickupDate());
		}
	}

	protected void addPremiumAdress(OrderEditor editor, Order order,
			Consignment consignment, BigDecimal price, int numberOfShipments)
			throws ClientException {
		if (order.getShipmentDefinition().getFeatures().contains(ProductOption.PREMIUMADRESS_BASIS)) {
			editor.addItem(
					createOrderItem(order, consignment, ProductOption.PREMIUMADRESS_BASIS),
					price, numberOfShipments, order.getShipments().isVario());
		}
	}

	/**
	 * The lookup uses the date of the first part delivery's post order, so the item found depends
	 * on that date. addWithFlags passes a null feature here.
	 */
	protected PostalProduct createOrderItem(Order order,
			Consignment consignment, ProductOption feature) {
		ProductType product = order.getSingleProduct();
		ShipmentFormat deliveryMode = consignment.getFormat(product);
		return PostalProduct.findByDate(product, order.getFirstPartDelivery()
				.getPostOrder().getDate(), deliveryMode, feature);
	}
}

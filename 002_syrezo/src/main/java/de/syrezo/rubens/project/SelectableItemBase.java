package de.syrezo.rubens.project;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.booking.Order;
import de.syrezo.postage.handler.DefaultProductHandler;
import de.syrezo.postage.handler.ProductHandler;
import de.syrezo.tariff.PriceByProduct;

/**
 * A project of one product, whose prices a product handler works out.
 */
public abstract class SelectableItemBase extends ProjectContext {

    private final ProductType product;

    protected SelectableItemBase(Order order, ProductType product) {
        super(order);
        this.product = product;
    }

    public ProductType getProduct() {
        return product;
    }

    /**
     * The AGB period the labels and prices of the project follow.
     */
    public AgbPeriod getLocale() {
        return getAgbPeriod();
    }

    /**
     * The number of shipments of the product in the order.
     */
    public int getTotalQuantity() {
        return order.getQuantities().getProductTotal(product).getSendungen();
    }

    public int getQuantity() {
        return getTotalQuantity();
    }

    /**
     * The tariff entry of the product under the project's terms; it names the product's variants.
     */
    public PriceByProduct getStockEntry() {
        return (PriceByProduct) AgbVersion.valueOf(getAgbPeriod().name()).getInfo().findService(product.getProductClass());
    }

    public int getQuantity(ProductVariant variant) {
        return order.getShipmentDefinition().getVariantCount(product, variant);
    }

    /**
     * Stores the count of the variant; the product's quantity becomes the sum over its variants.
     */
    public void setQuantity(ProductVariant variant, int count) {
        order.getShipmentDefinition().setVariantCount(product, variant, count);
        int total = 0;
        for (ProductVariant each : getStockEntry().getVariants()) {
            total += getQuantity(each);
        }
        Menge quantity = order.getQuantities().get(product);
        if (quantity instanceof OrderPosition) {
            ((OrderPosition) quantity).setShipments(total);
        }
    }

    public abstract ProductHandler getHandler(ProductType p);

    public abstract DefaultProductHandler createDefaultHandler();

    /**
     * The format the shipments are priced in; standard letters unless the project type fixes
     * another.
     */
    public ShipmentFormat getDeliveryMode() {
        return ShipmentFormat.STANDARD;
    }

    public boolean hasFixedDeliveryMode() {
        return false;
    }

    public ShipmentFormat getPriceMode() {
        return getDeliveryMode();
    }
}

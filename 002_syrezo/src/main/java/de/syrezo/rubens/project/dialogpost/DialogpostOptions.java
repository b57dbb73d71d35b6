/*
 * Sets up projects and orders for Dialogpost. configureProject gives a project no variants and no
 * additional services and marks it as advertising. execute then makes every shipment a
 * Briefsendung, sets the first part delivery's franking to Freimachungsvermerk and installs fresh
 * order management on the order.
 */
package de.syrezo.rubens.project.dialogpost;

import de.syrezo.booking.EnclosureListener;
import de.syrezo.booking.Order;
import de.syrezo.project.setup.AbstractProjectTask;
import de.syrezo.rubens.project.AdvertisingStatus;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.ShipmentOrder;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.order.AmOrderWithUpdates;

import java.util.EnumSet;

public class DialogpostOptions extends AbstractProjectTask implements EnclosureListener {

    /**
     * These empty sets are static, so every configured project is handed the same set objects.
     */
    private static final EnumSet<ProductVariant> noVariants = EnumSet.noneOf(ProductVariant.class);
    private static final EnumSet<ProductOption> noOptions = EnumSet.noneOf(ProductOption.class);
    private static final ShipmentType mailType = ShipmentType.BRIEFSENDUNG;
    
    /**
     * Covers all shipment types but only the first part delivery's franking.
     */
    private void applyTexts(Order order) {
        order.setAllShipmentTypes(mailType);
        order.getFirstPartDeliveryDetails().setFranking(Franking.FREIMACHUNGSVERMERK);
    }

    @Override
    protected void configureProject(ShipmentOrder project) {
        project.setProductVariants(noVariants);
        project.setAdditionalServices(noOptions);
        project.setAdvertising(AdvertisingStatus.WERBLICH);
    }

    @Override
    public void execute(Order order) {
        // The base task runs first; the shipment type, franking and order management below are
        // applied after it.
        super.execute(order);
        applyTexts(order);

        addNestedItem(order);
    }

    /**
     * Replaces any existing order management with a new AmOrderWithUpdates each time execute runs.
     */
    private void addNestedItem(Order order) {
        order.setOrderManagement(new AmOrderWithUpdates());
    }
}

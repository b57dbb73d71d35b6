/*
 * Copies the delivery data and addresses of an imported item group into the order's part
 * deliveries. With several deliveries the order is marked partial, one PartDelivery is built per
 * OrderDetails and matched against those already on the order, and old part deliveries left
 * unmatched are removed. With a single delivery the order's first part delivery is updated in
 * place. fillAddress fills each PostOrder, and the AGB period is resolved last, once the
 * deliveries are in place.
 */
package de.syrezo.rubens.project.shipment.steps;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderIdentifier;
import de.syrezo.am.common.AddressType;
import de.syrezo.booking.Order;
import de.syrezo.project.setup.ProjectMetadataFiller;
import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.LocationType;
import de.syrezo.rubens.project.AgbPeriodResolver;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.order.AmOrder;
import de.syrezo.rubens.project.order.DeliveryType;
import de.syrezo.rubens.project.order.ItemGroup;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.cancel.OrderDetails;

import java.util.HashSet;
import java.util.Set;

public class AddressStep implements Step {

    @Override
    public void execute(ItemGroup itemGroup, Order order) throws ClientException {
        // More than one delivery switches to partial mode; otherwise the else branch reads element
        // 0 of both the deliveries and the part deliveries, so each must hold at least one entry.
        if (itemGroup.getDeliveries().size() > 1) {
            order.getPartDeliveries().setPartial(true);
            // Holds every part delivery, new or already present, that corresponds to an imported
            // delivery; the removal pass below keeps only these.
            Set<PartDelivery> processedDeliveries = new HashSet<PartDelivery>();
            deliveries: for (OrderDetails details : itemGroup.getDeliveries()) {
                PartDelivery delivery = new PartDelivery();
                new ProjectMetadataFiller().fillProject(delivery.getPostOrder());
                AmOrder amOrder = delivery.getAmOrder();
                amOrder.setLastUpdated(details.getChangedAt());
                // Customer order keys are added to the AmOrder in both branches; the order number
                // is only set when the order key is not a customer id.
                if (details.getOrderKey().isCustomerId()) {
                    for (OrderIdentifier customerIdentifier : details.getCustomerOrderKeys()) {
                        amOrder.addCustomerNumber(customerIdentifier);
                    }
                } else {
                    amOrder.setOrderNumber(details.getOrderKey());
                }
                amOrder.setStatus(details.getState());
                amOrder.setType(details.getOrderType());
                if (!details.getOrderKey().isCustomerId()) {
                    for (OrderIdentifier customerIdentifier : details.getCustomerOrderKeys()) {
                        amOrder.addCustomerNumber(customerIdentifier);
                    }
                }
                amOrder.setCreated(details.getCreated());
                amOrder.setLabel(details.getLabel());
                amOrder.setPartLabel(details.getPartLabel());
                delivery.setOrderIdentifier(details.getOrderKey());
                // The part label wins when it is not empty, otherwise the label is used; part
                // label "A" and label "B" give "A".
                delivery.setLabel(!TextUtil.isEmpty(details.getPartLabel()) ? details.getPartLabel() : details.getLabel());
                // Only a delivery whose order state is LETZTE_TEILEINLIEFERUNG is flagged as the
                // last part delivery.
                delivery.setLastPartDelivery(DeliveryType.LETZTE_TEILEINLIEFERUNG.equals(details.getOrderState()));
                fillAddress(details, delivery.getPostOrder(), order.getSubmitterAddress(), order.getSenderAddress());
                // an existing part delivery with the same data is kept instead of adding a new one
                for (Object element : order.getPartDeliveries()) {
                    PartDelivery processedDelivery = (PartDelivery) element;
                    // On a match the labelled continue skips adding the new delivery and records
                    // the existing one, so it survives the removal pass.
                    if (PartDelivery.isSame(delivery, processedDelivery)) {
                        processedDeliveries.add(processedDelivery);
                        continue deliveries;
                    }
                }
                order.getPartDeliveries().addDelivery(delivery);
                processedDeliveries.add(delivery);
            }
            // drop part deliveries that are not part of the import
            for (int i = order.getPartDeliveries().getDeliveryCount() - 1; i >= 0; i--) {
                PartDelivery delivery = order.getPartDeliveries().getDelivery(i);
                if (!processedDeliveries.contains(delivery)) {
                    order.getPartDeliveries().remove(delivery);
                }
            }
        } else {
            order.getPartDeliveries().setPartial(false);
            PartDelivery delivery = order.getPartDeliveries().getDelivery(0);
            delivery.setLastPartDelivery(true);
            OrderDetails itemGroupDetails = itemGroup.getDeliveries().get(0);
            delivery.setOrderIdentifier(itemGroupDetails.getOrderKey());
            fillAddress(itemGroupDetails, delivery.getPostOrder(), order.getSubmitterAddress(), order.getSenderAddress());
        }
        order.setAgbPeriod(AgbPeriodResolver.resolveAgbPeriod(order));
    }

    /**
     * The category comes from the first order item, which must be a PostalProduct, and a null
     * category leaves the post order's category unchanged. The location name set from the details
     * is replaced, for a pickup, by the text of the submitter address (passed as recipient) or the
     * sender address when that one matches.
     */
    private void fillAddress(OrderDetails orderDetails, PostOrder postOrder, Address recipient, Address sender) throws ClientException {
        ProductCategory category = ((PostalProduct) orderDetails.getOrderItems().get(0)).getCategory();
        if(category != null){
            postOrder.setCategory(category);
        }
        postOrder.setHandoverType(orderDetails.getCustomer());
        postOrder.setLocationName(orderDetails.getLocationName());
        postOrder.setRequestedLocation(orderDetails.getLocationName());
        // EINLIEFERUNG only takes the post office; handover types that are neither this nor a
        // pickup get no location details.
        if (TransitDirection.EINLIEFERUNG.equals(postOrder.getHandoverType())) {
            postOrder.setPostOffice(orderDetails.getPostOffice());
        } else if (postOrder.getHandoverType().isPickup()) {
            AddressType address = orderDetails.getAddress();
            if (matchesAddress(recipient, address)) {
                postOrder.setLocationName(recipient.toString());
                postOrder.setLocationType(LocationType.EINLIEFERER);
            } else if (matchesAddress(sender, address)) {
                postOrder.setLocationName(sender.toString());
                postOrder.setLocationType(LocationType.ABSENDER);
            } else {
                postOrder.setLocationType(LocationType.ABWEICHEND);
            }
            // Street, number, zip, city and country are copied for every pickup, whichever
            // location type was chosen.
            postOrder.setStreetName(address.getStreetName());
            postOrder.setStreetNumber(address.getStreetNumber());
            postOrder.setZip(address.getZip());
            postOrder.setCity(address.getCityName());
            postOrder.setCountry(CountryCodes.getInstance().forCode(address.getCC()));
        }
    }

    /**
     * Returns false for a null address; otherwise street name, street number, zip and city must
     * all be equal under TextUtil.equalsNullSafe, so an address differing only in city does not
     * match.
     */
    private boolean matchesAddress(Address address, AddressType addressType) {
        if (address == null) {
            return false;
        }
        return TextUtil.equalsNullSafe(addressType.getStreetName(), address.getStreetName())
                && TextUtil.equalsNullSafe(addressType.getStreetNumber(), address.getStreetNumber())
                && TextUtil.equalsNullSafe(addressType.getZip(), address.getZip())
                && TextUtil.equalsNullSafe(addressType.getCityName(), address.getCity());
    }

}

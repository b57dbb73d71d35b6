/*
 * Maps the shipment group's order records onto the project's partial deliveries and fills their
 * handover and pickup data. With more than one item, each shipment reader becomes a partial
 * delivery. An equal existing delivery is reused, and deliveries the order no longer maps to are
 * removed. With one item, part deliveries are switched off and the first existing delivery is
 * updated in place. fillAddress does the shared address work for both paths, using matchesAddress
 * to classify the pickup location, and the AGB version is resolved last.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.common.AddressType;
import de.syrezo.franking.MailingProject;
import de.syrezo.project.setup.ProjectMetadataFiller;
import de.syrezo.franking.fee.ServiceTier;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.AgbResolver;
import de.syrezo.rubens.project.LocationType;
import de.syrezo.rubens.project.PostOrder;
import de.syrezo.rubens.project.TransitDirection;
import de.syrezo.rubens.project.ordersync.SubmissionType;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.ProjectElement;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.common.strings.StringUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AddressStep implements OrderStep {

    @Override
    public void apply(final ShipmentGroup shipOrder, final MailingProject project) throws ClientException {
        // Several items switch to part-delivery mode; the loop then runs over the shipments,
        // building one candidate delivery per shipment reader.
        if (shipOrder.getItems().size() > 1) {
            project.getPartDeliveries().setActive(true);

            // Collects every delivery the current order still maps to, whether freshly built or
            // reused; the pruning pass below keeps only these. Membership relies on
            // PartialDelivery's equals and hashCode.
            final Set byNumber = new HashSet();
            outer:
            for (final PostageOrderReader r : shipOrder.getShipments()) {
                final PartialDelivery part = new PartialDelivery();
                new ProjectMetadataFiller().fillProject(part.getDelivery());

                final ProjectElement info = part.getPostInfo();
                info.setSenderName(r.getSenderAddress().getName());
                // A customer-id reference stands for several order references, which are all
                // copied; otherwise the single reference is set directly.
                if (r.getOrderReference().isCustomerId()) {
                    for (final Iterator it = r.getReferences().iterator(); it.hasNext();) {
                        final OrderReference ref = (OrderReference) it.next();
                        info.addOrderReference(ref);
                    }
                } else {
                    info.setOrderReference(r.getOrderReference());
                }
                info.setDispatchDate(r.getDate());
                info.setQuantity(r.getQuantity());
                info.setAmount(r.getAmount());
                info.setRecipientName(r.getRecipientName());
                info.setComment(r.getComment());

                part.setOrderNumber(r.getOrderReference());
                // Falls back to the recipient when the comment is blank, e.g. a comment of only
                // spaces gives the recipient name.
                part.setName(!StringUtils.isBlank(r.getComment()) ? r.getComment() : r.getRecipientName());
                part.setLastPartial(SubmissionType.LETZTE_TEILEINLIEFERUNG.equals(r.getCustomer()));
                // The address data is filled before the duplicate check, so the candidate is
                // complete when it is compared.
                fillAddress(r, part.getDelivery(), project.getCustomerBillingAddress(), project.getCustomerAddress());

                // reuse an already existing partial delivery with the same content
                for (final Iterator it = project.getPartDeliveries().iterator(); it.hasNext();) {
                    final PartialDelivery d = (PartialDelivery) it.next();
                    // On a match the existing delivery is kept unchanged and the freshly built one
                    // is discarded; continue outer skips adding it.
                    if (PartialDelivery.isSamePartialDelivery(part, d)) {
                        byNumber.add(d);
                        continue outer;
                    }
                }

                project.getPartDeliveries().addDelivery(part);

                byNumber.add(part);
            }

            // drop partial deliveries that are no longer part of the order
            for (int ii = project.getPartDeliveries().size() - 1; ii >= 0; --ii) {
                final PartialDelivery d = project.getPartDeliveries().getDeliveryAt(ii);
                if (!byNumber.contains(d)) {
                    project.getPartDeliveries().remove(d);
                }
            }
        } else {
            // Single item: the project must already hold at least one delivery for
            // getDeliveryAt(0), and that delivery is reused rather than rebuilt.
            project.getPartDeliveries().setActive(false);

            final PartialDelivery first = project.getPartDeliveries().getDeliveryAt(0);
            // The sole delivery is always marked as the last partial.
            first.setLastPartial(true);

            final PostageOrderReader order = shipOrder.getShipmentItem();
            first.setOrderNumber(order.getOrderReference());

            fillAddress(order, first.getDelivery(), project.getCustomerBillingAddress(), project.getCustomerAddress());
        }

        // Runs after the deliveries are settled, so the version is resolved against the updated
        // project.
        project.setAgbVersion(AgbResolver.resolveVersion(project));
    }

    /**
     * Copies tier, dates and handover from the shipment reader into the post order; only remote
     * handovers get pickup address fields. Requires at least one selected entry, because the tier
     * comes from the first one; a null tier leaves the order's tier unchanged.
     */
    private void fillAddress(final PostageOrderReader p, final PostOrder order, final Party billingAddress, final Party sendingAddress) throws ClientException {
        final ServiceTier subtype = p.getSelectedEntries().get(0).getSubtype();
        if (subtype != null) {
            order.setServiceTier(subtype);
        }

        // Handover must be set first, because the branches below read it back through
        // order.getHandover().
        order.setHandover(p.getDispatchDetails());
        order.setPlannedDate(p.getDate());
        order.setOrderDate(p.getDate());
        order.setDate(p.getDate());

        // For EINLIEFERUNG the barcode becomes the deposit office and no pickup data is written.
        if (TransitDirection.EINLIEFERUNG.equals(order.getHandover())) {
            order.setDepositOffice(p.getBarcode());
        } else if (order.getHandover().isRemote()) {
            final AddressType sendingAddr = p.getAddressType();
            // The billing address is checked before the customer address, so when both equal the
            // shipment address the pickup is EINLIEFERER. ABWEICHEND leaves the pickup name as it
            // was.
            if (matchesAddress(billingAddress, sendingAddr)) {
                order.setPickupName(billingAddress.toString());
                order.setPickupAddress(LocationType.EINLIEFERER);
            } else if (matchesAddress(sendingAddress, sendingAddr)) {
                order.setPickupName(sendingAddress.toString());
                order.setPickupAddress(LocationType.ABSENDER);
            } else {
                order.setPickupAddress(LocationType.ABWEICHEND);
            }

            // Street, number, zip, city and country are always taken from the shipment's address,
            // even when it matched a known party.
            order.setPickupStreet(sendingAddr.getStreetName());
            order.setPickupHouseNumber(sendingAddr.getStreetNumber());
            order.setPickupZip(sendingAddr.getZip());
            order.setPickupCity(sendingAddr.getCityName());
            order.setPickupCountry(CountryCodes.getInstance().lookup(sendingAddr.getCC()));
        }
    }

    /**
     * A null party never matches. Only street, house number, zip and city are compared after
     * normalizing, so two addresses that differ only in name or country still match.
     */
    private boolean matchesAddress(final Party p, final AddressType sendingAddr) {
        if (p == null) {
            return false;
        }

        return StringUtils.equalsNormalized(sendingAddr.getStreetName(), p.getStreetName())
               && StringUtils.equalsNormalized(sendingAddr.getStreetNumber(), p.getStreetNumber())
               && StringUtils.equalsNormalized(sendingAddr.getZip(), p.getZip())
               && StringUtils.equalsNormalized(sendingAddr.getCityName(), p.getCityName());
    }
}

/*
 * Transfers packaging data from the order into the project, one partial delivery per order when
 * there are several items, otherwise into the first delivery. International orders get their
 * bundle list rebuilt by packItems, and the list summary is stored on the delivery. National
 * orders may register a container quantity through addContainerLabel. packItems walks the order's
 * labelled units and validates each with checkPackageGroup. It sets product and per-insert counts,
 * groups units into destination sections keyed by zip area and reuses equal units already listed.
 * A final sweep drops every unit and section not seen in this pass.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.DefaultProduct;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ZipArea;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.order.AddressLevel;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderReader;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PackagingStep implements OrderStep {

    @Override
    public void apply(final ShipmentGroup shipOrder, final MailingProject project) throws ClientException {
        // Several items give one partial delivery per order, matched by order number as
        // AddressStep set it; a single item uses the first delivery.
        if (shipOrder.getItems().size() > 1) {
            for (final Iterator it = project.getPartDeliveries().iterator(); it.hasNext();) {
                final PartialDelivery part = (PartialDelivery) it.next();
                final PostageOrderReader order = shipOrder.findShipment(part.getOrderNumber());

                if (order.isInternational()) {
                    final DestinationList list = part.getOrCreateBundleList();
                    packItems(list, project, order, part);
                    // The summary is built after packing, so it reflects the pruned destinations.
                    part.getDelivery().setSummary(list.buildSummary());
                } else {
                    addContainerLabel(project, part, order);
                }
            }
        } else {
            final PostageOrderReader order = shipOrder.getShipmentItem();

            PartialDelivery part = project.getFirstPartDelivery();
            if (order.isInternational()) {
                final DestinationList list = part.getOrCreateBundleList();
                packItems(list, project, order, part);
                part.getDelivery().setSummary(list.buildSummary());
            } else {
                addContainerLabel(project, part, order);
            }
        }
    }

    private void addContainerLabel(final MailingProject project, final PartialDelivery part, final PostageOrderReader order) throws ClientException {
        // Registers an INFOPOST_NATIONAL quantity only in area type A, for an editable part and
        // for BEHAELTER or PALETTE packaging; in any other case nothing changes.
        if (project.isAreaTypeA() && AbstractAmOrder.isEditableFor(project, part) && EnumSet.of(LoadCarrier.BEHAELTER, LoadCarrier.PALETTE).contains(order.getPackaging())) {
            project.setQuantityOfPart(part, ProductType.INFOPOST_NATIONAL, order.getPackaging(), order.getSequenceNumber());
        }
    }

    private void packItems(final DestinationList list, final MailingProject project, final PostageOrderReader po, final PartialDelivery part)
    throws ClientException {
        final OrderReference ref = po.getOrderReference();

        list.setPlaces(po.getVersion());

        // Holds every unit kept in this pass, whether new or reused, and the final sweep removes
        // all others. Membership relies on Consignment's equals and hashCode.
        final Set creeping = new HashSet();
        outer:
        for (final Iterator it = po.getLabels().iterator(); it.hasNext();) {
            final Consignment unit = (Consignment) it.next();

            // In area type D only pallets are packed; skipped units never enter the kept set, so
            // listed units of other kinds are pruned.
            if (project.isAreaTypeD() && !unit.getKind().equals(LoadCarrier.PALETTE)) {
                continue;
            }

            // Validation runs before the unit is changed, so a rejected group leaves the unit
            // untouched.
            checkPackageGroup(project, unit);

            unit.setShipmentType(part);

            if (!CollectionUtils.isEmpty((Collection) unit.getShipmentRefs())) {
                // Region and product type come from the first record's product code only; the
                // unit counts the shipments of that product.
                final PostalProduct p = po.getEntry(unit.getShipmentRefs().get(0).getShipmentId());
                final ProductType group = p.getGroup();
                unit.setTransportService(p.getRegion());
                unit.setProduct(group);

                for (final Iterator depIt = project.getShipmentList().iterator(); depIt.hasNext();) {
                    final Insert dep = (Insert) depIt.next();

                    for (final Iterator shipIt = dep.getShipments().iterator(); shipIt.hasNext();) {
                        final ShipmentReference shipment = (ShipmentReference) shipIt.next();

                        if (shipment.getOrderReference().equals(ref)) {
                            // Only shipments whose order reference matches this order are counted.
                            // For INFOPOST_INTERNATIONAL a non-zero count already on the insert is
                            // kept, while other groups always overwrite it.
                            if (ProductType.INFOPOST_INTERNATIONAL.equals(group)) {
                                if (unit.getShipmentsAt(dep.getIndex()) == 0) {
                                    unit.setShipmentsAt(dep.getIndex(), po.countEntries(java.util.Collections.singleton(p), shipment.getShipmentId()));
                                }
                            } else {
                                unit.setShipmentsAt(dep.getIndex(), po.countEntries(java.util.Collections.singleton(p), shipment.getShipmentId()));
                            }
                        }
                    }
                }
            }

            // Units without a zip area fall under the default product, so every unit has a
            // destination key.
            if (unit.getZipArea() == null) {
                unit.setZipArea(DefaultProduct.INSTANCE);
            }

            ContainerGroup section = list.findDestination(unit.getZipArea());

            // A new destination is created for the area, its per-insert counts are filled and the
            // unit is added; the duplicate check is skipped because the section holds no other
            // units.
            if (section == null) {
                final ZipArea area = unit.getZipArea();

                section = new ContainerGroup();
                section.setTarget(area);
                section.setShipmentType(part);
                list.addDestination(section);
                section.addUnit(unit);

                Object region = null;
                final String zipCode = area.getPrecision().getCode();
                for (final Iterator depIt = project.getShipmentList().iterator(); depIt.hasNext();) {
                    final Insert dep = (Insert) depIt.next();

                    for (final Iterator shipIt = dep.getShipments().iterator(); shipIt.hasNext();) {
                        final ShipmentReference shipment = (ShipmentReference) shipIt.next();
                        if (shipment.getOrderReference().equals(ref)) {
                            // Three counts per insert come from computeCost: without an address
                            // level, at routing-region level and at zip level.
                            final int count = po.computeCost(shipment.getShipmentId(), unit.getZipArea(), zipCode, null);

                            final int routingRegionCount = po.computeCost(shipment.getShipmentId(), unit.getZipArea(), zipCode, AddressLevel.ROUTING_REGION.getCode());
                            final int postalCodeCount = po.computeCost(shipment.getShipmentId(), unit.getZipArea(), zipCode, AddressLevel.ZIP.getCode());

                            section.setShipmentCount(dep, count);

                            section.setRoutingRegionCount(dep, routingRegionCount);
                            section.setPostalCodeCount(dep, postalCodeCount);
                        }
                    }
                }

                creeping.add(unit);

                continue;
            }

            // keep an equal package that is already listed instead of adding a duplicate
            for (final Iterator pit = section.iterator(); pit.hasNext();) {
                final Consignment pe = (Consignment) pit.next();

                // An equal unit already listed is kept in place of the new one, so importing again
                // does not duplicate packages and the listed instance survives the sweep.
                if (Consignment.sameContent(unit, pe)) {
                    creeping.add(pe);
                    continue outer;
                }
            }

            section.addUnit(unit);
            creeping.add(unit);
        }

        // remove packages that are no longer in the order and destinations left empty
        for (int ii = list.countDestinations() - 1; ii >= 0; --ii) {
            final ContainerGroup section = list.getDestination(ii);

            for (int jj = section.countUnits() - 1; jj >= 0; --jj) {
                final Consignment unit = section.getUnit(jj);

                if (!creeping.contains(unit)) {
                    section.removeUnit(unit);
                }
            }

            if (section.countUnits() == 0) {
                list.removeDestination(section);
            }
        }
    }

    private void checkPackageGroup(final MailingProject project, final Consignment unit) throws ClientException {
        // A unit without a product group skips all checks.
        if (unit.getProductGroup() == null) {
            return;
        }

        // The group's parts must share at least one type with the project's products.
        if (CollectionUtils.intersect(unit.getProductGroup().getParts(), project.getProducts().getTypes()).isEmpty()) {
            throw new ClientException("Die im Gebinde gesetzte Produktgruppe \"" + unit.getProductGroup() + "\" ist nicht im Auftrag enthalten.");
        }

        // INFOPOST and PRESSE accept only pallets, and INFOBRIEF accepts BEHAELTER or BUND, so an
        // INFOBRIEF pallet is rejected. Any other group throws IllegalArgumentException, which is
        // unchecked, not a ClientException.
        switch (unit.getProductGroup()) {
        case INFOPOST:
        case PRESSE:
            if (!unit.getKind().equals(LoadCarrier.PALETTE)) {
                throw new ClientException("Der Auftrag enthält nicht nur Paletten in der Gebindeliste.");
            }
            break;

        case INFOBRIEF:
            if (!EnumSet.of(LoadCarrier.BEHAELTER, LoadCarrier.BUND).contains(unit.getKind())) {
                throw new ClientException("Der Auftrag enthält nicht nur Bunde/Behälter in der Gebindeliste.");
            }
            break;

        default:
            throw new IllegalArgumentException("unsupported product group " + unit.getProductGroup());
        }
    }
}

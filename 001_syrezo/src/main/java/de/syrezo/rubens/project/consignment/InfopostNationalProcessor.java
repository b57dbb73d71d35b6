/*
 * Fills the Infopost National quantity record for one shipment of one insert and partial delivery
 * from a postage order reader, and checks the reported counts against figures the reader computes.
 * fillPosition reads the shipped count, the minimum count and four per-option entry counts, stores
 * them on the quantity found for product, insert and partial delivery, and marks it permissible
 * only when all five comparisons agree. It then sums the bundle list per group for the insert's
 * index and flags each group and the whole distribution as consistent or not. processOrder rejects
 * projects whose single product is not Infopost National, hands every partial delivery and insert
 * pair to processInsert of the base step, and finally stores the total quantity on the partial
 * deliveries.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderReference;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.RoutingZone;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.order.AddressLevel;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderReader;

import java.util.Iterator;

public class InfopostNationalProcessor extends BaseItemStep {

    @Override
    protected void fillPosition(PostageOrderReader reader, ShipmentReference shipment, MailingProject project,
        PartialDelivery partDelivery, Insert insert) throws ClientException {

        // shippedCount is the reference for two checks below: it must equal the reader's
        // weight-class total for permissibility, and the bundle-list total for distribution
        // consistency.
        int shippedCount = reader.getCountFor(shipment.getShipmentId());
        int minCount = reader.getMinCount(shipment.getShipmentId());

        // Each count takes the postal product registered for one option and counts this shipment's
        // reader entries for it; the four counts are later compared one by one with the matching
        // computeCost figure.
        int countBehLr =
            reader.countEntries(PostalProduct.getByOption(ProductOption.BEH_LR), shipment.getShipmentId());
        int countBehPlz =
            reader.countEntries(PostalProduct.getByOption(ProductOption.BEH_PLZ), shipment.getShipmentId());
        int countPalLz =
            reader.countEntries(PostalProduct.getByOption(ProductOption.PAL_LZ), shipment.getShipmentId());
        int countPalLr =
            reader.countEntries(PostalProduct.getByOption(ProductOption.PAL_LR), shipment.getShipmentId());




        //
        // Menge insgesamt
        //
        int gesamtMengeInGewichtsklasse =
            reader.getWeightClass(shipment.getShipmentId());

        //
        // erwartete Mengen nach Leitregion, Postleitzahl und Leitzone
        //
        int expectedBehLRMenge =
            reader.computeCost(shipment.getShipmentId(), null, null, AddressLevel.ROUTING_REGION.getCode());

        // The two BEH figures pass the address level code as the last argument and the two PAL
        // figures pass it as the third; the target stays null here, unlike the per-group calls
        // further down, which pass the group's target.
        int expectedBehPPLZMenge =
            reader.computeCost(shipment.getShipmentId(), null, null, AddressLevel.ZIP.getCode());

        int expectedPalLZMenge =
            reader.computeCost(shipment.getShipmentId(), null, AddressLevel.ROUTING_ZONE.getCode(), null);

        int expectedPalLRMenge =
            reader.computeCost(shipment.getShipmentId(), null, AddressLevel.ROUTING_REGION.getCode(), null);



        // Menge speichern
        InfopostNationalMenge menge =
            (InfopostNationalMenge) project.getQuantities()
                .findMengeWith(ProductType.INFOPOST_NATIONAL, insert, partDelivery);
        // The cast requires findMengeWith to return an InfopostNationalMenge, otherwise a
        // ClassCastException is thrown. The counts map as follows: letter count takes BEH_LR, book
        // count BEH_PLZ, zone count PAL_LZ and region count PAL_LR.
        menge.setShipments(shippedCount);
        menge.setVatCount(minCount);
        menge.setLetterCount(countBehLr);
        menge.setBookCount(countBehPlz);
        menge.setZoneCount(countPalLz);
        menge.setRegionCount(countPalLr);
        menge.setShippingSchedule(reader.getRate(shipment.getShipmentId()));



        //
        // Zulässigkeit überprüfen
        //
        menge.setPermissible(shippedCount == gesamtMengeInGewichtsklasse
            && countBehLr == expectedBehLRMenge && countBehPlz == expectedBehPPLZMenge
            && countPalLz == expectedPalLZMenge && countPalLr == expectedPalLRMenge);



        // A null partial delivery falls back to the first partial delivery's bundle list, so the
        // distribution check still runs when the dispatcher processes inserts without partial
        // deliveries.
        DestinationList dl = null;
        if (partDelivery == null)
            dl = project.getFirstPartDelivery().getBundleList();
        else
            dl = partDelivery.getBundleList();



        // Without a bundle list neither the group flags nor the distribution flag are set, so they
        // keep whatever value they had.
        if (dl != null) {
            int gesamtMenge = 0;

            // Verteilung nach BundleList
            for (ContainerGroup group : dl) {
                // zoneMenge restarts for each group while gesamtMenge accumulates over all groups;
                // both add only the consignment's count at this insert's index. Example: groups
                // holding 300 and 200 give group sums 300 and 200 and a total of 500.
                int zoneMenge = 0;
                for (Consignment pe : group) {
                    gesamtMenge += pe.getShipmentsAt(insert.getIndex());
                    zoneMenge += pe.getShipmentsAt(insert.getIndex());
                }

                // Routing zones and routing regions are each compared with computeCost for that
                // target at the matching level; any other kind of target marks the group
                // inconsistent.
                if (group.getTarget() instanceof RoutingZone) {
                    group.setConsistent(zoneMenge == reader.computeCost(shipment.getShipmentId(),
                        group.getTarget(), AddressLevel.ROUTING_ZONE.getCode(), null));
                } else if (group.getTarget() instanceof RoutingRegion) {
                    group.setConsistent(zoneMenge == reader.computeCost(shipment.getShipmentId(),
                        group.getTarget(), AddressLevel.ROUTING_REGION.getCode(), null));
                } else {
                    // entspricht einem nicht eindeutig definierten Ziel
                    group.setConsistent(false);
                }
            }

            // Example: shippedCount 500 with group sums 300 and 200 is consistent; 300 and 150
            // (total 450) is not.
            menge.setDistributionConsistent(shippedCount == gesamtMenge);
        }
    }

    @Override
    protected void processOrder(ShipmentGroup group, MailingProject project)
        throws ClientException {

        // The check runs before any insert is processed, so a wrong product leaves the project
        // untouched.
        if (!ProductType.INFOPOST_NATIONAL.equals(project.getSingleProduct())) {
            throw new IllegalArgumentException(
                "Teileinlieferungen werden zur Zeit nur bei "
                    + ProductType.INFOPOST_NATIONAL.localizedName((AgbVersion) null)
                    + " unterstützt.");
        }


        // Every insert of the shipment list is processed once per partial delivery, each time with
        // that delivery's order reference, so 2 deliveries and 3 inserts give 6 processInsert
        // calls.
        for (Iterator<PartialDelivery> dit = project.getPartDeliveries().iterator(); dit
            .hasNext();) {
            PartialDelivery pd = dit.next();

            OrderReference orderNumber = pd.getOrderNumber();
            Iterator<Insert> it = project.getShipmentList().iterator();

            while (it.hasNext()) {
                Insert insert = it.next();

                processInsert(group, project, pd, insert, orderNumber);
            }
        }


        // The group's total wins; only when it is null does the total of the Infopost National
        // quantity found by product type alone serve instead, again relying on the cast to
        // InfopostNationalMenge.
        Integer totalQuantity = group.getTotalQuantity();
        if (totalQuantity == null) {
            InfopostNationalMenge menge =
                (InfopostNationalMenge) project.getQuantities().findMenge(
                    ProductType.INFOPOST_NATIONAL);
            totalQuantity = menge.getGesamt();
        }

        project.getPartDeliveries().setShipmentCount(totalQuantity);
    }

}

/*
 * Fills the INFOPOST_INTERNATIONAL quantity records for each shipment item of an insert. These are
 * the shipment count, weight, rate and single-weight-class flag, plus the minimum count added to
 * the AUFZAHLUNGEN record. Per insert it stores the single weight of economy and priority items in
 * weightsByInsert and aborts when the two differ. When a bundle list exists, it marks sections
 * whose shipment count matches and flags whether the packed quantities add up to the order count.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderShipment;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.Region;
import de.syrezo.shipping.summary.InternationalInfoMenge;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.EconomyProduct;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.PriorityProduct;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.conversion.PostageOrderReader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InfopostWeightStep extends BaseItemStep {

    // single weights of the economy and priority items of one insert, which have to match
    private class ItemWeights {
        /**
         * The flags record whether a region was seen, so the zero default is not taken as a
         * recorded weight.
         */
        private Mass economyWeight = Mass.ZERO;
        private boolean hasEconomy = false;
        private Mass priorityWeight = Mass.ZERO;
        private boolean hasPriority = false;

        public void record(final Region region, final Mass weight) {
            // Regions that are neither standard nor priority are ignored; a repeat call for the
            // same region overwrites the earlier weight.
            if (region.isStandard()) {
                economyWeight = weight;
                hasEconomy = true;
            } else if (region.isPriority()) {
                priorityWeight = weight;
                hasPriority = true;
            }
        }

        public boolean isConsistent() {
            // Consistent while at most one side is recorded; once both are, they must compare
            // equal, e.g. 20 g economy against 25 g priority fails.
            return !hasEconomy || !hasPriority || economyWeight.compareTo(priorityWeight) == 0;
        }
    }

    /**
     * Kept across applyItem calls on this instance and never cleared here, so each item of an
     * insert is compared with the weights already recorded for it.
     */
    private Map<Insert, ItemWeights> weightsByInsert = new HashMap<Insert, ItemWeights>();

    @Override
    protected void applyItem(final PostageOrderReader reader, final ShipmentReference item, final MailingProject project, final PartialDelivery part, final Insert insert) throws ClientException {
        final Region region = reader.getEntry(item.getShipmentId()).getRegion();

        ServiceDateValidator.validateService(project, ProductType.INFOPOST_INTERNATIONAL, region);

        final InternationalInfoMenge menge = (InternationalInfoMenge) project.getQuantities().findMengeFor(ProductType.INFOPOST_INTERNATIONAL, insert, region);

        final int count = reader.getCountFor(item.getShipmentId());
        final int weightClass = reader.getWeightClass(item.getShipmentId());

        menge.setShipments(count);
        menge.setWeight(reader.getOption(item.getShipmentId()));
        menge.setShippingSchedule(reader.getRate(item.getShipmentId()));
        menge.setSingleWeightClass(count == weightClass);

        final int minCount = reader.getMinCount(item.getShipmentId());
        final InternationalInfoMenge aufzahlungen = (InternationalInfoMenge) project.getQuantities().findMengeFor(ProductType.INFOPOST_INTERNATIONAL, insert, Region.AUFZAHLUNGEN);
        // Adds to the existing AUFZAHLUNGEN count instead of replacing it, so items accumulate,
        // e.g. minimums 3 and 5 add 8 shipments.
        aufzahlungen.setShipments(aufzahlungen.getSendungen() + minCount);

        // Single weight is the record's weight divided by the count, e.g. 500 g over 25 shipments
        // gives 20 g.
        recordWeight(insert, region, menge.getGewicht().divide(count));

        DestinationList list;
        // Without a part, the first part delivery's bundle list is checked. A null list skips all
        // bundle checks and leaves matchesTotal unset.
        if (part == null) {
            list = project.getFirstPartDelivery().getBundleList();
        } else {
            list = part.getBundleList();
        }

        if (list != null) {
            int countAll = 0;

            for (final ContainerGroup section : list) {
                // Only sections whose target fits the region are flagged; the total below still
                // counts units in all sections.
                if (region.isStandard() && section.getTarget() instanceof EconomyProduct
                        || region.isPriority() && section.getTarget() instanceof PriorityProduct) {
                    section.setConsistent(count == section.getShipmentCount(insert));
                }

                for (final Iterator pit = section.iterator(); pit.hasNext();) {
                    final Consignment unit = (Consignment) pit.next();

                    for (final OrderShipment i : unit.getRawQuantities()) {
                        if (i.getShipment().equals(item.getShipmentId())) {
                            countAll += i.getQuantity().intValue();
                        }
                    }
                }
            }

            // True when the units' raw quantities for this shipment add up to the order count,
            // e.g. 60 plus 40 against 100.
            menge.setMatchesTotal(count == countAll);
        }
    }

    private void recordWeight(final Insert insert, final Region region, final Mass weight) throws ClientException {
        ItemWeights record = weightsByInsert.get(insert);

        if (record == null) {
            record = new ItemWeights();
            weightsByInsert.put(insert, record);
        }

        record.record(region, weight);

        if (!record.isConsistent()) {
            throw new ClientException("Der Auftrag enthält unterschiedliche Einzelgewichte für Economy und Priority Sendungen.");
        }
    }
}

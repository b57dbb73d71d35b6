/*
 * Groups consignments that share one destination area, and keeps a shipment count, a
 * routing-region count and a postal-code count for each insert. Units are held sorted by their own
 * ordering. addUnit and removeUnit publish ItemAdded and ItemRemoved events carrying the unit's
 * list position, while absorb moves units and counts over from another group without publishing
 * anything. Target, shipment type and event bus are passed down to every held unit whenever they
 * are set on the group. Groups order by target, so a sorted list of groups runs in ZipArea order.
 */
package de.syrezo.rubens.project;

import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.core.DebugMode;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ContainerGroup extends ObservableBean implements Adjustable, Comparable, Iterable<Consignment> {

    public static final String TARGET_KEY = "gebindeziel";
    public static final String PARTIAL_DELIVERY_KEY = "teileinlieferung";

    private ZipArea target;

    /**
     * Each of the three count arrays is indexed by Insert.getIndex(), with index 0 for a null
     * insert, and starts empty. An array grows on demand to index + 1 entries, so a slot that was
     * never set reads as 0.
     */
    private int[] shipmentCounts = new int[0];
    private int[] routingRegionCounts = new int[0];
    private int[] postalCodeCounts = new int[0];

    private List<Consignment> units = new ArrayList<Consignment>();
    private boolean consistent;
    private PartialDelivery shipmentType;

    public ZipArea getTarget() {
        return target;
    }

    /**
     * The change is fired only after every unit already carries the new target, so the units are
     * in step with the group when listeners are told.
     */
    public void setTarget(ZipArea target) {
        ZipArea oldTarget = this.target;
        this.target = target;
        for (Consignment unit : units) {
            unit.setTarget(target);
        }
        firePropertyChange(TARGET_KEY, oldTarget, target);
    }

    public boolean isConsistent() {
        return consistent;
    }

    public void setConsistent(boolean consistent) {
        this.consistent = consistent;
    }

    public void setShipmentCount(Insert insert, int newCount) {
        int index = insert != null ? insert.getIndex() : 0;
        ensureShipmentCapacity(index);
        shipmentCounts[index] = newCount;
    }

    /**
     * Sums the units' own counts when every unit can count itself; a single unit that cannot count
     * switches to the value stored by setShipmentCount. With no units the loop adds nothing and 0
     * is returned, not the stored value. Example: units counting 4 and 6 give 10; if the second
     * could not count, shipmentCounts[index] is returned instead.
     */
    public int getShipmentCount(Insert insert) {
        int result = 0;
        for (Consignment unit : units) {
            if (unit.isCountable()) {
                result += unit.countFor(insert);
            } else {
                // a unit without its own count makes the stored count apply
                result = -1;
                break;
            }
        }
        if (result == -1) {
            int index = insert != null ? insert.getIndex() : 0;
            // Reading grows the array as well, so an insert index that was never stored reads 0
            // instead of failing.
            ensureShipmentCapacity(index);
            result = shipmentCounts[index];
        }
        return result;
    }

    private void ensureShipmentCapacity(int index) {
        if (shipmentCounts.length <= index) {
            // Copies the old entries into an array of exactly index + 1 slots; e.g. length 2 and
            // index 4 gives length 5, with slots 2 to 4 at 0.
            int[] newCounts = new int[index + 1];
            System.arraycopy(shipmentCounts, 0, newCounts, 0, shipmentCounts.length);
            shipmentCounts = newCounts;
        }
    }

    public void setRoutingRegionCount(Insert insert, int newCount) {
        int index = insert != null ? insert.getIndex() : 0;
        ensureRoutingRegionCapacity(index);
        routingRegionCounts[index] = newCount;
    }

    public int getRoutingRegionCount(Insert insert) {
        int index = insert != null ? insert.getIndex() : 0;
        ensureRoutingRegionCapacity(index);
        return routingRegionCounts[index];
    }

    private void ensureRoutingRegionCapacity(int index) {
        if (routingRegionCounts.length <= index) {
            int[] newCounts = new int[index + 1];
            System.arraycopy(routingRegionCounts, 0, newCounts, 0, routingRegionCounts.length);
            routingRegionCounts = newCounts;
        }
    }

    public void setPostalCodeCount(Insert insert, int newCount) {
        int index = insert != null ? insert.getIndex() : 0;
        ensurePostalCodeCapacity(index);
        postalCodeCounts[index] = newCount;
    }

    public int getPostalCodeCount(Insert insert) {
        int index = insert != null ? insert.getIndex() : 0;
        ensurePostalCodeCapacity(index);
        return postalCodeCounts[index];
    }

    private void ensurePostalCodeCapacity(int index) {
        if (postalCodeCounts.length <= index) {
            int[] newCounts = new int[index + 1];
            System.arraycopy(postalCodeCounts, 0, newCounts, 0, postalCodeCounts.length);
            postalCodeCounts = newCounts;
        }
    }

    /**
     * True for an empty group. &= keeps the loop going, but the result stays false once any unit
     * has a quantity of 0 or less.
     */
    public boolean allUnitsHaveCapacity() {
        boolean result = true;
        for (Consignment unit : units) {
            result &= unit.getQuantity() > 0;
        }
        return result;
    }

    public int countUnits() {
        return units.size();
    }

    public Consignment getUnit(int atIndex) {
        return units.get(atIndex);
    }

    /**
     * A null product type or a null packaging type matches any unit; the returned list is new and
     * keeps the group's sorted order.
     */
    public List<Consignment> findUnits(ProductType productType, LoadCarrier packagingType) {
        List<Consignment> result = new ArrayList<Consignment>();
        for (Consignment unit : units) {
            // Relies on && binding tighter than ||: a unit is skipped when either given filter is
            // set and differs from the unit's value.
            if (productType != null && !productType.equals(unit.getProductType()) 
                    || packagingType != null && !packagingType.equals(unit.getPackagingType())) {
                continue;
            }
            result.add(unit);
        }
        return result;
    }

    public List<Consignment> getPalletUnits() {
        return findUnits(null, LoadCarrier.PALETTE);
    }

    public void addUnit(Consignment unit) {
        // Gives the new unit the group's shipment type; the units already held keep theirs.
        unit.setShipmentType(getShipmentType());
        unit.setEventBus(getEventBus());
        units.add(unit);
        Collections.sort(units);
        // The index is looked up after sorting, so the published index is the unit's sorted
        // position, not the end of the list.
        int index = units.indexOf(unit);
        publish(new ItemAdded(this, unit, index));
    }

    public int indexOfUnit(Object unit) {
        return units.indexOf(unit);
    }

    /**
     * Removes from the last index down, so each ItemRemoved carries an index that is still valid
     * among the units left at that moment.
     */
    public void clearUnits() {
        for (int i = units.size() - 1; i >= 0; i--) {
            removeUnit(units.get(i));
        }
    }

    public void removeUnit(Consignment unit) {
        // The index is taken before removal so the event reports where the unit was; a unit that
        // is not held is still published, with index -1.
        int index = units.indexOf(unit);
        units.remove(unit);
        publish(new ItemRemoved(this, unit, index));
    }

    public boolean containsUnit(Consignment unit) {
        return units.contains(unit);
    }

    public Iterator<Consignment> iterator() {
        return units.iterator();
    }

    public PartialDelivery getShipmentType() {
        return shipmentType;
    }

    /** The part delivery the group belongs to. */
    public PartialDelivery getPartialDelivery() {
        return getShipmentType();
    }

    /**
     * Unlike setTarget, the group's change is fired before its units receive the new value.
     */
    public void setShipmentType(PartialDelivery instructions) {
        PartialDelivery oldValue = shipmentType;
        shipmentType = instructions;
        firePropertyChange(PARTIAL_DELIVERY_KEY, oldValue, instructions);
        for (Consignment unit : units) {
            unit.setShipmentType(instructions);
        }
    }

    @Override
    public void setEventBus(EventBus eventBus) {
        super.setEventBus(eventBus);
        for (int i = 0; i < units.size(); i++) {
            units.get(i).setEventBus(eventBus);
        }
    }

    /**
     * Each read passes the current value along with its key. The target goes out as its describe()
     * text and comes back through ZipArea.parse. The units read here are assigned directly,
     * without the shipment type or event bus that addUnit would give them.
     */
    public Adjustable readFrom(ValueReader reader) throws XmlException {
        target = ZipArea.parse(reader.readValue(
                target != null ? target.describe() : null, "ziel"));
        units = reader.readList(units, "gebinde", Consignment.class);
        shipmentCounts = reader.readIntArray(shipmentCounts, "sendungen");
        routingRegionCounts = reader.readIntArray(routingRegionCounts, "gebinde-lr");
        postalCodeCounts = reader.readIntArray(postalCodeCounts, "gebinde-plz");
        return this;
    }

    /**
     * Requires both groups to have a non-null target; the result is whatever the target's own
     * compareTo gives.
     */
    public int compareByTarget(ContainerGroup that) {
        return this.target.compareTo(that.target);
    }

    @Override
    public String toString() {
        String info = "";
        if (DebugMode.isDebugEnabled()) {
            info = isConsistent() ? " VP konsistent" : " VP nicht konsistent";
        }
        // The choice pattern picks the wording from the unit count: 0 gives "keine Paletten", 1
        // gives "1 Palette", 3 gives "3 Paletten". A null target prints as "null", and the
        // consistency note is appended only in debug mode.
        return MessageFormat.format(
                "{0} ({1,choice,0#keine Paletten|1#1 Palette|1<{1} Paletten}{2})",
                String.valueOf(target), units.size(), info);
    }

    /**
     * Moves everything from that group into this one. Counts are added slot by slot and zeroed in
     * the source, then each unit is moved over and this group's units are re-sorted. Example:
     * shipment counts [2] here and [1, 3] there become [3, 3] here and [0, 0] there. Moved units
     * keep their own shipment type and event bus.
     */
    public void absorb(ContainerGroup that) {
        // Runs to the longest of the source's three arrays; each array is touched only while i is
        // inside its own length.
        for (int i = 0; i < that.shipmentCounts.length
                || i < that.routingRegionCounts.length
                || i < that.postalCodeCounts.length; i++) {
            if (i < that.shipmentCounts.length) {
                ensureShipmentCapacity(i);
                shipmentCounts[i] += that.shipmentCounts[i];
                that.shipmentCounts[i] = 0;
            }
            if (i < that.routingRegionCounts.length) {
                ensureRoutingRegionCapacity(i);
                routingRegionCounts[i] += that.routingRegionCounts[i];
                that.routingRegionCounts[i] = 0;
            }
            if (i < that.postalCodeCounts.length) {
                ensurePostalCodeCapacity(i);
                postalCodeCounts[i] += that.postalCodeCounts[i];
                that.postalCodeCounts[i] = 0;
            }
        }
        for (Iterator<Consignment> it = that.units.iterator(); it.hasNext();) {
            Consignment unit = it.next();
            units.add(unit);
            // Removing through the iterator empties the source list while walking it.
            it.remove();
        }
        Collections.sort(units);
    }

    /**
     * A unit whose isStackable() is null counts as not stackable, and an empty group yields
     * NICHT_STAPELBAR.
     */
    public StackabilityType getStackability() {
        int stackables = 0, nonStackables = 0;
        for (Consignment unit : units) {
            if (null != unit.isStackable() && unit.isStackable()) {
                stackables++;
            } else {
                nonStackables++;
            }
        }
        if (stackables > 0 && nonStackables > 0) {
            return StackabilityType.TEILWEISE_STAPELBAR;
        } else if (stackables > 0) {
            return StackabilityType.STAPELBAR;
        } else {
            return StackabilityType.NICHT_STAPELBAR;
        }
    }

    /**
     * Collects the distinct pallet sortings of all units. MISCHFORM wins when any unit has
     * MISCHFORM or UNBEKANNT, or when BEHAELTER and BUND both occur (&& binds before ||).
     * Otherwise any BEHAELTER gives BEHAELTER, and everything else gives BUND, including an empty
     * group.
     */
    public SortingType getPackagingType() {
        Set<SortingType> sortings = EnumSet.noneOf(SortingType.class);
        for (Consignment unit : units) {
            sortings.add(unit.getPalletSorting());
        }
        if (sortings.contains(SortingType.MISCHFORM)
                || sortings.contains(SortingType.UNBEKANNT)
                || sortings.contains(SortingType.BEHAELTER)
                && sortings.contains(SortingType.BUND)) {
            return SortingType.MISCHFORM;
        }
        if (sortings.contains(SortingType.BEHAELTER)) {
            return SortingType.BEHAELTER;
        } else {
            return SortingType.BUND;
        }
    }

    public int compareTo(Object o) {
        return compareByTarget((ContainerGroup) o);
    }

    /**
     * Base of the events the group publishes; the private constructors mean only ContainerGroup
     * creates them.
     */
    public static class ContainerEvent {

        private final ContainerGroup container;

        private ContainerEvent(ContainerGroup group) {
            container = group;
        }

        public ContainerGroup getContainer() {
            return container;
        }
    }

    private static class ItemEvent extends ContainerEvent {

        private final Consignment unit;
        private final int index;

        protected ItemEvent(ContainerGroup group, Consignment unit, int index) {
            super(group);
            this.unit = unit;
            this.index = index;
        }

        /**
         * The unit's position in the group's list: after sorting for ItemAdded, and before removal
         * for ItemRemoved.
         */
        public int getIndex() {
            return index;
        }

        public Consignment getUnit() {
            return unit;
        }
    }

    public static final class ItemAdded extends ItemEvent {

        private ItemAdded(ContainerGroup group, Consignment unit, int index) {
            super(group, unit, index);
        }
    }

    public static final class ItemRemoved extends ItemEvent {

        private ItemRemoved(ContainerGroup group, Consignment unit, int index) {
            super(group, unit, index);
        }
    }
}

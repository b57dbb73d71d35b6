package de.syrezo.business.booking.mail.special;

import de.syrezo.postage.catalog.MengeProvider;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.project.OrderPosition;
import de.syrezo.rubens.project.RoutingRegion;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The quantities of a special mailing (Postwurfspezial): one entry per routing region, in ascending
 * code order, and a current entry that stands for the whole area when no regions are chosen. The
 * totals are summed over the region entries.
 */
public class SpecialMailingQuantities extends OrderPosition {

    public static final String NEW_REGION_EVENT = "neueSendungsmenge";
    public static final String REGION_REMOVED_EVENT = "sendungsmengeGeloescht";

    private final SortedMap<Byte, RegionEntry> entries = new TreeMap<Byte, RegionEntry>();

    private final RegionEntry currentEntry = new RegionEntry(Byte.MIN_VALUE);

    public SpecialMailingQuantities() {
        this(null);
    }

    public SpecialMailingQuantities(MengeProvider.Settings key) {
        super(key);
    }

    public List<RoutingRegion> getRegions() {
        List<RoutingRegion> result = new ArrayList<RoutingRegion>(entries.size());
        for (Byte code : entries.keySet()) {
            result.add(RoutingRegion.fromCode(code.byteValue()));
        }
        return result;
    }

    public RegionEntry getEntry(RoutingRegion region) {
        return entries.get(region.getCode());
    }

    public RegionEntry getEntryByCode(byte code) {
        return entries.get(code);
    }

    public RegionEntry getRegionPrice(RoutingRegion region) {
        return getEntry(region);
    }

    public RegionEntry getCurrentEntry() {
        return currentEntry;
    }

    /**
     * Position in ascending code order, the row the region has in a list of the entries.
     */
    public int indexOf(RoutingRegion region) {
        return entries.headMap(region.getCode()).size();
    }

    public RegionEntry addRegion(RoutingRegion region) throws QuantityException {
        if (entries.containsKey(region.getCode())) {
            throw new QuantityException(MessageFormat.format("Die Leitregion \"{0}\" existiert bereits.", region));
        }
        int oldShipments = getSendungen();
        RegionEntry entry = new RegionEntry(region.getCode());
        entry.setEventBus(getEventBus());
        entries.put(region.getCode(), entry);
        firePropertyChange(NEW_REGION_EVENT, null, entry);
        firePropertyChange("sendungen", oldShipments, getSendungen());
        return entry;
    }

    public void removeRegion(RoutingRegion region) throws QuantityException {
        RegionEntry entry = entries.get(region.getCode());
        if (entry == null) {
            throw new QuantityException(MessageFormat.format("Die Leitregion \"{0}\" ist nicht vorhanden.", region));
        }
        int oldShipments = getSendungen();
        entries.remove(region.getCode());
        entry.setEventBus(null);
        firePropertyChange(REGION_REMOVED_EVENT, entry, null);
        firePropertyChange("sendungen", oldShipments, getSendungen());
    }

    /**
     * Starts the dispatch afresh for the whole area: every region entry is removed (each with its
     * removal event), so the current entry alone holds the quantities.
     */
    public void apply() {
        int oldShipments = getSendungen();
        for (RegionEntry entry : new ArrayList<RegionEntry>(entries.values())) {
            entries.remove(entry.getCode());
            entry.setEventBus(null);
            firePropertyChange(REGION_REMOVED_EVENT, entry, null);
        }
        firePropertyChange("sendungen", oldShipments, getSendungen());
    }

    @Override
    public int getSendungen() {
        int total = 0;
        for (RegionEntry entry : entries.values()) {
            total += entry.getShipments();
        }
        return total;
    }

    @Override
    public Mass getGewicht() {
        Mass total = Mass.ZERO;
        for (RegionEntry entry : entries.values()) {
            total = total.add(entry.getWeight());
        }
        return total;
    }

    public int getTotalPieces() {
        int total = 0;
        for (RegionEntry entry : entries.values()) {
            total += entry.getPieces();
        }
        return total;
    }

    /**
     * The entries share the bus, so their changes reach the order's listeners.
     */
    @Override
    public void setEventBus(EventBus eventBus) {
        super.setEventBus(eventBus);
        currentEntry.setEventBus(eventBus);
        for (RegionEntry entry : entries.values()) {
            entry.setEventBus(eventBus);
        }
    }
}

/*
 * Converts a shipment group into shipment positions of a mailing project, unless the project's
 * order management is already completed. For each shipment and page, every shipment line becomes a
 * position with its weight, quantity, size, product and region, and its inserts are deduplicated
 * within the page. Piece counts per product option are summed into extra service positions. Once
 * all positions exist, the method classifies insert occupancy, stores the common dimensions of
 * countable positions as the default shipment size, scales total weights by quantity where no
 * common unit weight exists, and recalculates completion. Subclasses decide through
 * preparePosition and registerPosition what happens to each line position.
 */
package de.syrezo.rubens.project.consignment;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.ShipmentItem;
import de.syrezo.booking.Occupancy;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.project.conversion.ItemEntry;
import de.syrezo.rubens.project.postage.TariffType;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public abstract class BundleOrder implements OrderStep {



    @Override
    public void processOrder(ShipmentGroup auftrag, MailingProject tour)
            throws ClientException {
        // A completed project is left untouched, so neither positions nor inserts are added twice.
        if (tour.isOrderManagementCompleted())
            return; 
        // Gathers the line positions of every shipment; occupancy and the dimension summaries work
        // on this list.
        List<ShipmentPosition> positionen = new ArrayList();
        for (PostageOrderReader detail : auftrag.getShipments()) {
            // Sums piece counts per option across all pages of one shipment; EnumMap iterates in
            // enum order, which fixes the order of the service positions created after the pages.
            Map<ProductOption, Integer> beilagen = new EnumMap<ProductOption, Integer>(ProductOption.class);
            for (int index = 0; index < detail.getPageCount(); index++) {
                List<BigDecimal> beleg = detail.getAmountsForCategory(index);
                // Deduplication is per page, so an insert matching one from an earlier page is
                // added to the project's enclosures again.
                LineList items = new LineList();
                for (BigDecimal zeile : detail.getAmountsByIndex(index)) {
                    ShipmentPosition position = new ShipmentPosition();
                    position.setReference(zeile.toPlainString());
                    Mass gesamtgewicht = detail.getOption(zeile);
                    position.setTotalWeight(gesamtgewicht);
                    position.setQuantity(detail.getCountFor(zeile));
                    // the measures and the single weight the order gives for the shipment
                    position.setSize(detail.getService(zeile));
                    // Runs after the total weight is set; a kilo-tariff surcharge code without a
                    // total weight aborts the whole conversion.
                    if (TariffType.KILOTARIF.equals(TariffType.fromCode(String.valueOf(detail.getSurcharge(zeile)))) && gesamtgewicht == null)
                        throw new ClientException("Im Auftrag ist trotz Kilotarif kein Gesamtgewicht angegeben.");
                    position.setName(detail.getLabel(zeile));
                    PostalProduct auftragsart = detail.getEntry(zeile);
                    position.setProduct(auftragsart.getGroup());
                    Region region = auftragsart.getRegion();
                    // Validates before the region is stored; a null region passes and leaves the
                    // position without a transport service.
                    ServiceDateValidator.validateService(tour, position.getProduct(), region);
                    position.setTransportService(region);
                    // The hook sees product, region, size and weight but no inserts yet.
                    preparePosition(position, auftragsart);
                    for (BigDecimal beilageZeile : detail.getAmountsFor(zeile)) {
                        Insert item = new Insert();
                        item.setName(detail.getNameFor(beilageZeile));
                        Length laenge = detail.getConfigFor(beilageZeile);
                        // A missing thickness or weight becomes zero, so matching and the weight
                        // sum below never meet null.
                        item.setSize(item.getSize().withThickness((laenge != null) ? laenge : Length.ZERO));
                        Mass gewicht = detail.getOptionFor(beilageZeile);
                        item.setSize(item.getSize().withWeight((gewicht != null) ? gewicht : Mass.ZERO));
                        item.setKind(detail.getProductFor(beilageZeile));
                        // the insert's weight is added to the position's weight, if that weight is known
                        if (position.getSize().getWeight() != null)
                            position.setSize(ItemDimensions.createMeasured(position.getSize().getLength(), position.getSize().getWidth(), position.getSize().getHeight(), position.getSize().getWeight()
                                        .add(item.getWeight())));
                        // A matching insert on this page reuses the first instance, so positions
                        // share one Insert and the enclosures get it once; with matches(), a
                        // second 5 g leaflet equal to the first is not added again.
                        int itemIndex = items.indexOf(item);
                        if (itemIndex > -1) {
                            position.addInsert(new ShipmentItem(items.get(itemIndex)));
                        } else {
                            tour.getEnclosures().addInsert(item);
                            position.addInsert(new ShipmentItem(item));
                            items.add(item);
                        }
                    }
                    // the position refers to its shipment of the order by the shipment's id
                    Insert sendung = new Insert();
                    // The billing number is the line's int value, so a fractional line like 3.5 is
                    // billed as 3.
                    sendung.addShipment(new ShipmentReference(detail.getOrderReference(), zeile));
                    sendung.setBillingNumber(zeile.intValue());
                    position.setOriginalShipment(sendung);
                    positionen.add(position);
                    // Called once per line position, after inserts and the original shipment are
                    // attached.
                    registerPosition(tour, position);
                }
                // For each category amount, the option of the replacing product collects the piece
                // count; lines with 100 and 50 pieces for the same option give 150.
                for (BigDecimal zeile : beleg) {
                    PostalProduct eintrag = findOrderType(detail, zeile);
                    if (eintrag != null) {
                        ProductOption conv = eintrag.getOption();
                        if (conv != null) {
                            Integer anzahl = detail.getPieceNumber(zeile);
                            if (anzahl != null) {
                                if (beilagen.containsKey(conv))
                                    anzahl = Integer.valueOf(anzahl.intValue() + beilagen.get(conv).intValue());
                                beilagen.put(conv, anzahl);
                            }
                        }
                    }
                }
            }
            // These service positions go straight into the project's shipments and are not in
            // positionen, so occupancy and dimension checks ignore them.
            for (Map.Entry<ProductOption, Integer> entry : beilagen
                    .entrySet()) {
                ShipmentPosition beilagePosition = new ShipmentPosition();
                beilagePosition.addService(entry.getKey());
                beilagePosition.setQuantity(entry.getValue().intValue());
                tour.getShipments().add(beilagePosition);
            }
        }
        assignOccupancy(tour, positionen);
        // Throws if countable positions disagree on a non-null width, length or height.
        ItemDimensions zusammenfassung = summarizeDimensions(
                CollectionFilters.filter(positionen, new Matcher<ShipmentPosition>() {
                    @Override
                    public boolean matches(ShipmentPosition pos) {
                        return (pos
                                .getTransportService() != null && pos
                                .getTransportService().isCountable());
                    }
                }));
        tour.getDefaultShipment().setSize(zusammenfassung);
        // Used only to see whether weight-based positions share a unit weight.
        ItemDimensions einzelZusammenfassung = summarizeDimensions(
                CollectionFilters.filter(positionen, new Matcher<ShipmentPosition>() {
                    @Override
                    public boolean matches(ShipmentPosition pos) {
                        return (pos
                                .getTransportService() != null && pos
                                .getTransportService().isWeightBased());
                    }
                }));
        // Without a common unit weight the stored total is treated as a per-piece weight: 20 g
        // with quantity 500 becomes 10 kg.
        if (zusammenfassung.getWeight() == null)
            for (ShipmentPosition position : positionen) {
                if (position.getTransportService() != null && position.getTransportService().isCountable()) {
                    Mass gewicht = position.getTotalWeight();
                    if (gewicht != null)
                        position.setTotalWeight(gewicht
                                .multiply(Integer.valueOf(position.getQuantity())));
                }
            }
        if (einzelZusammenfassung.getWeight() == null)
            for (ShipmentPosition position : positionen) {
                if (position.getTransportService() != null && position.getTransportService().isWeightBased()) {
                    Mass gewicht = position.getTotalWeight();
                    if (gewicht != null)
                        position.setTotalWeight(gewicht
                                .multiply(Integer.valueOf(position.getQuantity())));
                }
            }
        // Runs last, after all positions and sizes are final.
        tour.recalculateShipmentCompletion();
    }
    
    /**
     * Called per line position before its inserts are added.
     */
    protected abstract void preparePosition(ShipmentPosition position, PostalProduct listeneintrag);

    /**
     * Receives each finished line position; service positions are not passed here.
     */
    protected abstract void registerPosition(MailingProject tour, ShipmentPosition position);

    /**
     * Only the first package whose item id equals the index numerically is used (compareTo, so 1.0
     * equals 1.00). The method returns the first product with the package's code that replaces the
     * package's entry, or null. With several candidates, the set's iteration order decides.
     */
    private PostalProduct findOrderType(PostageOrderReader detail, BigDecimal index)
            throws ClientException {
        for (ItemEntry verknuepfung : detail.getAllPackages()) {
            if (verknuepfung.getItemId().compareTo(index) == 0) {
                Set<PostalProduct> list = PostalProduct.getByCode(verknuepfung.getProductCode());
                PostalProduct auftragsart = detail.getEntry(verknuepfung.getKey());
                for (PostalProduct eintrag : list) {
                    if (eintrag.isReplacementFor(auftragsart))
                        return eintrag;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * With no enclosures the result is no occupancy. Otherwise it is full occupancy, or partial
     * occupancy if the positions' insert sets differ. Partial occupancy marks every weight-based
     * position as having unknown inserts.
     */
    private void assignOccupancy(MailingProject tour, List<ShipmentPosition> items)
            throws ClientException {
        if (tour.getEnclosures().isEmpty()) {
            tour.getEnclosures().setOccupancy(Occupancy.KEINE_BELEGUNG);
        } else if (isFullOccupancy(items)) {
            tour.getEnclosures().setOccupancy(Occupancy.VOLLBELEGUNG);
        } else {
            Occupancy status = isPartialOccupancy(items) ? Occupancy.TEILBELEGUNG : Occupancy.VOLLBELEGUNG;
            tour.getEnclosures().setOccupancy(status);
            if (status.equals(Occupancy.TEILBELEGUNG))
                for (ShipmentPosition item : items) {
                    requireTransportService(item);
                    if (item.getTransportService().isWeightBased())
                        item.setUnknownInserts(true);
                }
        }
        Iterator iterator;
        for (iterator = tour.getEnclosures().iterator(); iterator.hasNext();) {
            Insert beilage = (Insert)iterator.next();
            if (beilage.getName() == null)
                beilage.setName("Beilage " + (beilage.getIndex() + 1));
        }
    }

    /**
     * Full means each region holds exactly one position and all of these have equal total weights.
     * Regions A:[1 kg] and B:[1 kg] give true, A:[1 kg, 1 kg] gives false, and A:[1 kg], B:[2 kg]
     * gives false.
     */
    private boolean isFullOccupancy(List<ShipmentPosition> items)
            throws ClientException {
        Map<Region, List<Mass>> ladungen = new HashMap<Region, List<Mass>>();
        for (ShipmentPosition item : items) {
            requireTransportService(item);
            List<Mass> ladung = ladungen.get(item.getTransportService());
            if (ladung == null) {
                ladung = new ArrayList();
                ladungen.put(item.getTransportService(), ladung);
            }
            ladung.add(item.getTotalWeight());
        }
        Mass referenz = null;
        boolean vollbelegung = true;
        for (Region sl : ladungen.keySet()) {
            List<Mass> liste = ladungen.get(sl);
            if (liste.size() > 1) {
                vollbelegung = false;
                break;
            }
            if (referenz != null && !referenz.equals(liste.get(0))) {
                vollbelegung = false;
                break;
            }
            referenz = liste.get(0);
        }
        return vollbelegung;
    }

    /**
     * Compares every position with the first by insert count and by pairing each of the first's
     * inserts with a distinct matching product; {A, A} against {A, B} leaves the second A
     * unpaired, so the result is partial.
     */
    private boolean isPartialOccupancy(List<ShipmentPosition> items) {
        boolean result = false;
        Iterator<ShipmentPosition> iterator = items.iterator();
        ShipmentPosition ref = iterator.next();
        while (!result && iterator.hasNext()) {
            ShipmentPosition item = iterator.next();
            if (ref.getInsertCount() != item.getInsertCount()) {
                result = true;
                break;
            }
            List<ShipmentItem> copy = new ArrayList<ShipmentItem>(
                    item.getInserts());
            for (ShipmentItem refBeilage : ref.getInserts()) {
                boolean teilBelegung = true;
                for (ShipmentItem beilage : (Iterable<ShipmentItem>)copy) {
                    if (refBeilage.getProduct().matches(beilage.getProduct())) {
                        // Removing the paired insert keeps it from pairing twice; the break right
                        // after keeps the loop from continuing over the modified list.
                        copy.remove(beilage);
                        teilBelegung = false;
                        break;
                    }
                }
                if (teilBelegung) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Takes the first non-null width, length and height and throws on a later differing non-null
     * value. An empty collection yields all nulls.
     */
    private ItemDimensions summarizeDimensions(Collection<ShipmentPosition> items)
            throws ClientException {
        Length breite = null;
        Length laenge = null;
        Length hoehe = null;
        Mass einheitsGewicht = null;
        boolean kunde = false;
        boolean gewicht = false;
        for (ShipmentPosition position : items) {
            requireTransportService(position);
            kunde |= position.getTransportService().isWeightBased();
            ItemDimensions abmessungen = position.getSize();
            if (breite == null) {
                breite = abmessungen.getWidth();
            } else if (abmessungen.getWidth() != null && !breite.equals(abmessungen.getWidth())) {
                throw new ClientException("Unterschiedliche Abmessungen der einzelnen Sendungen.");
            }
            if (laenge == null) {
                laenge = abmessungen.getLength();
            } else if (abmessungen.getLength() != null && !laenge.equals(abmessungen.getLength())) {
                throw new ClientException("Unterschiedliche Abmessungen der einzelnen Sendungen.");
            }
            if (hoehe == null) {
                hoehe = abmessungen.getHeight();
            } else if (abmessungen.getHeight() != null && !hoehe.equals(abmessungen.getHeight())) {
                throw new ClientException("Unterschiedliche Abmessungen der einzelnen Sendungen.");
            }
            // Weight follows the same rule, except that a differing weight clears the unit weight
            // and only throws when no position seen so far is weight-based. With 20 g, 20 g, 25 g
            // and a preceding weight-based position, the result has no weight.
            if (!gewicht && einheitsGewicht == null) {
                einheitsGewicht = abmessungen.getWeight();
            } else if (abmessungen.getWeight() != null && !abmessungen.getWeight().equals(einheitsGewicht)) {
                // differing weights are only tolerated when a service allows mixed weights
                gewicht = true;
                einheitsGewicht = null;
                if (!kunde)
                    throw new ClientException("Unterschiedliche Gewichte der einzelnen Sendungen.");
            }
        }
        return ItemDimensions.createMeasured(laenge, breite, hoehe, einheitsGewicht);
    }

    // Collects the distinct inserts of one group.
    private class LineList {
        
        private final List<Insert> items = (List<Insert>)new Vector();

        public void add(Insert eintrag) {
            this.items.add(eintrag);
        }

        /**
         * Finds by matches() rather than equals and returns the index of the first match, or -1.
         */
        public int indexOf(Insert eintrag) {
            for (Insert beilage : this.items) {
                if (beilage.matches(eintrag))
                    return this.items.indexOf(beilage);
            }
            return -1;
        }

        public Insert get(int index) {
            return this.items.get(index);
        }
    }

    /**
     * Guards the callers that dereference the transport service.
     */
    private void requireTransportService(ShipmentPosition pos)
            throws ClientException {
        if (pos.getTransportService() == null)
            throw new ClientException("Es ist keine Beförderungsleitung angegeben.");
    }
}

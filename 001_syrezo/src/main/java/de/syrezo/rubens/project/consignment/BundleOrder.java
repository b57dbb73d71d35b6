package de.syrezo.rubens.project.consignment;

import ca.odell.glazedlists.matchers.Matcher;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.RecordKey;
import de.syrezo.common.model.Insert;
import de.syrezo.common.model.InsertReference;
import de.syrezo.common.model.OccupancyStatus;
import de.syrezo.common.model.Position;
import de.syrezo.common.model.Tour;
import de.syrezo.common.model.transport.service.TransportService;
import de.syrezo.rubens.project.EnclosureType;
import de.syrezo.rubens.project.order.Order;
import de.syrezo.rubens.project.order.OrderType;
import de.syrezo.rubens.project.order.detail.OrderDetail;
import de.syrezo.rubens.project.order.detail.OrderDetailLink;
import de.syrezo.rubens.project.order.tariff.TariffType;
import de.syrezo.rubens.project.shipping.Dimensions;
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

public abstract class BundleOrder implements OrderImporter {



    @Override
    public void importOrder(Order auftrag, Tour tour)
            throws ClientException {
        if (tour.isClosed())
            return; 
        List<Position> positionen = new ArrayList();
        for (OrderDetail detail : auftrag.getDetails()) {
            Map<EnclosureType, Integer> beilagen = new EnumMap<EnclosureType, Integer>(EnclosureType.class);
            for (int index = 0; index < detail.getGroupCount(); index++) {
                List<BigDecimal> beleg = detail.getEnclosureLineIds(index);
                LineList items = new LineList();
                for (BigDecimal zeile : detail.getShipmentLineIds(index)) {
                    Position position = new Position();
                    position.setShipmentNumber(detail.getShipmentNumber(zeile));
                    Mass gesamtgewicht = detail.getTotalWeight(zeile);
                    position.setWeight(gesamtgewicht);
                    position.setPieceCount(detail.getPieceCount(zeile));
                    if (TariffType.KILOTARIF.equals(detail.getTariffType(zeile)) && gesamtgewicht == null)
                        throw new ClientException("Im Auftrag ist trotz Kilotarif kein Gesamtgewicht angegeben.");
                    position.setContent(detail.getContent(zeile));
                    position.setSeparate(detail.isSeparate(zeile));
                    position.setPackaging(detail.getPackaging(zeile));
                    OrderType auftragsart = detail.getOrderType(zeile);
                    position.setProduct(auftragsart.getProduct());
                    TransportService region = auftragsart.getTransportService();
                    ServiceDateValidator.validateService(tour, position.getProduct(), region);
                    position.setTransportService(region);
                    preparePosition(position, auftragsart);
                    for (BigDecimal beilageZeile : detail.getInsertLineIds(zeile)) {
                        Insert item = new Insert();
                        item.setName(detail.getInsertName(beilageZeile));
                        Length laenge = detail.getInsertLength(beilageZeile);
                        item.setLength((laenge != null) ? laenge : Length.ZERO);
                        Mass gewicht = detail.getInsertWeight(beilageZeile);
                        item.setWeight((gewicht != null) ? gewicht : Mass.ZERO);
                        item.setCode(detail.getInsertCode(beilageZeile));
                        // the insert's weight is added to the position's weight
                        position.setDimensions(Dimensions.of(position.getDimensions().getWidth(), position.getDimensions().getLength(), position.getDimensions().getHeight(), (Mass)position.getDimensions().getWeight()
                                    .add(item.getWeight())));
                        int itemIndex = items.indexOf(item);
                        if (itemIndex > -1) {
                            position.addInsertReference(items.get(itemIndex).toReference());
                        } else {
                            tour.getInserts().addInsert(item);
                            position.addInsertReference(item.toReference());
                            items.add(item);
                        }
                    }
                    position.setRecordKey(new RecordKey(detail.getId(), zeile));
                    positionen.add(position);
                    registerPosition(tour, position);
                }
                for (BigDecimal zeile : beleg) {
                    OrderType eintrag = findOrderType(detail, zeile);
                    if (eintrag != null) {
                        EnclosureType conv = eintrag.getEnclosureType();
                        if (conv != null) {
                            Integer anzahl = detail.getEnclosureCount(zeile);
                            if (anzahl != null) {
                                if (beilagen.containsKey(conv))
                                    anzahl = Integer.valueOf(anzahl.intValue() + ((Integer)beilagen.get(conv)).intValue());
                                beilagen.put(conv, anzahl);
                            }
                        }
                    }
                }
            }
            for (Map.Entry<EnclosureType, Integer> entry : beilagen
                    .entrySet()) {
                Position beilagePosition = new Position();
                beilagePosition.setEnclosureType(entry.getKey());
                beilagePosition.setCount(((Integer)entry.getValue()).intValue());
                tour.getPositions().addPosition(beilagePosition);
            }
        }
        assignOccupancy(tour, positionen);
        Dimensions zusammenfassung = summarizeDimensions(
                CollectionFilters.filter(positionen, new Matcher<Position>() {
                    @Override
                    public boolean matches(Position pos) {
                        return (pos
                                .getTransportService() != null && pos
                                .getTransportService().isSummarized());
                    }
                }));
        tour.getLoad().setDimensions(zusammenfassung);
        Dimensions einzelZusammenfassung = summarizeDimensions(
                CollectionFilters.filter(positionen, new Matcher<Position>() {
                    @Override
                    public boolean matches(Position pos) {
                        return (pos
                                .getTransportService() != null && pos
                                .getTransportService().allowsMixedWeights());
                    }
                }));
        if (zusammenfassung.getWeight() == null)
            for (Position position : positionen) {
                if (position.getTransportService() != null && position.getTransportService().isSummarized()) {
                    Mass gewicht = position.getWeight();
                    if (gewicht != null)
                        position.setWeight((Mass)gewicht
                                .multiply(Integer.valueOf(position.getCount())));
                }
            }
        if (einzelZusammenfassung.getWeight() == null)
            for (Position position : positionen) {
                if (position.getTransportService() != null && position.getTransportService().allowsMixedWeights()) {
                    Mass gewicht = position.getWeight();
                    if (gewicht != null)
                        position.setWeight((Mass)gewicht
                                .multiply(Integer.valueOf(position.getCount())));
                }
            }
        tour.recalculate();
    }
    
    protected abstract void preparePosition(Position position, OrderType listeneintrag);

    protected abstract void registerPosition(Tour tour, Position position);

    private OrderType findOrderType(OrderDetail detail, BigDecimal index)
            throws ClientException {
        for (OrderDetailLink verknuepfung : detail.getLinks()) {
            if (verknuepfung.getLineId().compareTo(index) == 0) {
                Set<OrderType> list = OrderType.getByCode(verknuepfung.getEnclosureCode());
                OrderType auftragsart = detail.getOrderType(verknuepfung.getShipmentLineId());
                for (OrderType eintrag : list) {
                    if (eintrag.matches(auftragsart))
                        return eintrag;
                }
                return null;
            }
        }
        return null;
    }

    private void assignOccupancy(Tour tour, List<Position> items)
            throws ClientException {
        if (tour.getInserts().isEmpty()) {
            tour.getInserts().setOccupancy(OccupancyStatus.KEINE_BELEGUNG);
        } else if (isFullOccupancy(items)) {
            tour.getInserts().setOccupancy(OccupancyStatus.VOLLBELEGUNG);
        } else {
            OccupancyStatus status = isPartialOccupancy(items) ? OccupancyStatus.TEILBELEGUNG : OccupancyStatus.VOLLBELEGUNG;
            tour.getInserts().setOccupancy(status);
            if (status.equals(OccupancyStatus.TEILBELEGUNG))
                for (Position item : items) {
                    requireTransportService(item);
                    if (item.getTransportService().allowsMixedWeights())
                        item.setSeparate(true);
                }
        }
        Iterator iterator;
        for (iterator = tour.getInserts().iterator(); iterator.hasNext();) {
            Insert beilage = (Insert)iterator.next();
            if (beilage.getName() == null)
                beilage.setName("Beilage " + (beilage.getIndex() + 1));
        }
    }

    private boolean isFullOccupancy(List<Position> items)
            throws ClientException {
        Map<TransportService, List<Mass>> ladungen = new HashMap<TransportService, List<Mass>>();
        for (Position item : items) {
            requireTransportService(item);
            List<Mass> ladung = ladungen.get(item.getTransportService());
            if (ladung == null) {
                ladung = new ArrayList();
                ladungen.put(item.getTransportService(), ladung);
            }
            ladung.add(item.getWeight());
        }
        Mass referenz = null;
        boolean vollbelegung = true;
        for (TransportService sl : ladungen.keySet()) {
            List<Mass> liste = ladungen.get(sl);
            if (liste.size() > 1) {
                vollbelegung = false;
                break;
            }
            if (referenz != null && !referenz.equals(liste.get(0))) {
                vollbelegung = false;
                break;
            }
            referenz = (Mass)liste.get(0);
        }
        return vollbelegung;
    }

    private boolean isPartialOccupancy(List<Position> items) {
        boolean result = false;
        Iterator<Position> iterator = items.iterator();
        Position ref = iterator.next();
        while (!result && iterator.hasNext()) {
            Position item = iterator.next();
            if (ref.getInsertCount() != item.getInsertCount()) {
                result = true;
                break;
            }
            List<InsertReference> copy = new ArrayList<InsertReference>(
                    item.getInsertReferences());
            for (InsertReference refBeilage : ref.getInsertReferences()) {
                boolean teilBelegung = true;
                for (InsertReference beilage : (Iterable<InsertReference>)copy) {
                    if (refBeilage.getInsert().matches(beilage.getInsert())) {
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

    private Dimensions summarizeDimensions(Collection<Position> items)
            throws ClientException {
        Length breite = null;
        Length laenge = null;
        Length hoehe = null;
        Mass einheitsGewicht = null;
        boolean kunde = false;
        boolean gewicht = false;
        for (Position position : items) {
            requireTransportService(position);
            kunde |= position.getTransportService().allowsMixedWeights();
            Dimensions abmessungen = position.getDimensions();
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
        return Dimensions.of(breite, laenge, hoehe, einheitsGewicht);
    }

    // Collects the distinct inserts of one group.
    private class LineList {
        
        private final List<Insert> items = (List<Insert>)new Vector();

        public void add(Insert eintrag) {
            this.items.add(eintrag);
        }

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

    private void requireTransportService(Position pos)
            throws ClientException {
        if (pos.getTransportService() == null)
            throw new ClientException("Es ist keine Beförderungsleitung angegeben.");
    }
}

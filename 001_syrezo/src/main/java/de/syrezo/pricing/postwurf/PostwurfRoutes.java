/*
 * Holds a Postwurf mailing's quantities per routing region in a map sorted by route code. The map
 * can also hold an aggregate entry under Byte.MIN_VALUE, which the count, pallet and weight sums
 * skip. Adding, removing and clearing routes attach or detach each entry's listener and fire
 * events for the entry and for the old and new totals. Changes raised by the entries come back
 * through the event bus to onPropertyChanged, which relays them as aggregate events. readFrom
 * loads or writes the route list through a ValueReader.
 */
package de.syrezo.pricing.postwurf;

import de.syrezo.franking.fee.MengeLookup;
import de.syrezo.rubens.binding.ChangeListener;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.XmlStoreException;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.quantity.Mass;

import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class PostwurfRoutes
        extends ShipmentItem
        implements Adjustable, ChangeListener<PropertyChangeEvent>, Menge {

    // key of the aggregated total entry, which is left out of the sums
    private static final byte TOTAL_ROUTE_KEY = Byte.MIN_VALUE;
    /**
     * The literal event names used below, such as gesamtPaletten and sendungsmengeGeloescht, equal
     * these constants, so listeners can match on them.
     */
    public static final String GESAMT_PALETTEN = "gesamtPaletten";
    public static final String NEUE_SENDUNGSMENGE = "neueSendungsmenge";
    public static final String SENDUNGSMENGE_GELOESCHT = "sendungsmengeGeloescht";
    /**
     * Byte keys sort signed, so the aggregate entry under Byte.MIN_VALUE comes first in iteration.
     */
    private final SortedMap<Byte, ShipmentQuantity> routes = new TreeMap<Byte, ShipmentQuantity>();

    public PostwurfRoutes() {
        this(null);
    }

    public PostwurfRoutes(MengeLookup.MengeSpec limits) {
        super(limits);
    }

    @Override
    public int getSendungen() {
        int count = 0;
        for (ShipmentQuantity any : this.routes.values()) {
            if (any.getRouteCode() == Byte.MIN_VALUE) continue;
            count += any.getCount();
        }
        return count;
    }

    @Override
    public void setShipments(int shipments) {
        throw new UnsupportedOperationException("Sendungen m\u00fcssen \u00fcber LRs gesetzt werden.");
    }

    public int getPaletten() {
        int count = 0;
        for (ShipmentQuantity any : this.routes.values()) {
            if (any.getRouteCode() == Byte.MIN_VALUE) continue;
            count += any.getPalletCount();
        }
        return count;
    }

    @Override
    public Mass getGewicht() {
        Mass sum = Mass.ZERO;
        for (ShipmentQuantity any : this.routes.values()) {
            if (any.getRouteCode() == Byte.MIN_VALUE) continue;
            sum = sum.add(any.getWeight());
        }
        return sum;
    }

    /**
     * Rejects codes that are neither valid routing codes nor the aggregate key, and returns null
     * when a valid code has no entry. getRouteFor skips this check.
     */
    public ShipmentQuantity getRoute(byte code) {
        this.checkRoute(code);
        return this.routes.get(code);
    }

    public ShipmentQuantity getRouteFor(RoutingRegion any) {
        return this.routes.get(any.getCode());
    }

    /**
     * Walks the sorted entries, so position 0 is the aggregate entry when one exists; indexOf
     * counts keys below a code the same way.
     */
    public ShipmentQuantity getRouteAt(int position) {
        if (position < 0 || position >= this.routes.size()) {
            throw new IllegalArgumentException();
        }
        for (ShipmentQuantity any : this.routes.values()) {
            if (position == 0) {
                return any;
            }
            --position;
        }
        return null;
    }

    public int indexOf(RoutingRegion any) {
        return this.routes.headMap(any.getCode()).size();
    }

    public List<RoutingRegion> getRouteKeys() {
        List result = new ArrayList<RoutingRegion>(this.routes.size());
        for (Byte any : this.routes.keySet()) {
            if (any.byteValue() == Byte.MIN_VALUE) continue;
            result.add(RoutingRegion.fromCode(any.byteValue()));
        }
        return result;
    }

    /**
     * When the aggregate entry is missing or has a count of zero, it is rebuilt by adding up every
     * stored entry. The new entry is swapped into the map and the replaced entry is detached.
     * Otherwise the stored aggregate is returned unchanged. No change event is fired either way.
     */
    public ShipmentQuantity getTotalRoute() {
        ShipmentQuantity total = this.getRoute(Byte.MIN_VALUE);
        if (total == null || total.getCount() == 0) {
            total = new ShipmentQuantity(Byte.MIN_VALUE);
            for (ShipmentQuantity any : this.routes.values()) {
                total.addFrom(any);
            }
            total.setListener(this.getEventBus());
            ShipmentQuantity previous = this.routes.put(Byte.MIN_VALUE, total);
            if (previous != null) {
                previous.setListener(null);
            }
        }
        return total;
    }

    /**
     * Throws IllegalArgumentException for an invalid code and ShipmentException for a code already
     * present. The totals are read before the insert so the events carry old and new values.
     */
    public ShipmentQuantity addRoute(RoutingRegion any) throws ShipmentException {
        byte code = any.getCode();
        this.checkRoute(code);
        if (this.routes.containsKey(code)) {
            throw new ShipmentException(MessageFormat.format("Die Leitregion \"{0}\" existiert bereits.", any));
        }
        int previousS = this.getSendungen();
        int previousP = this.getPaletten();
        ShipmentQuantity result = new ShipmentQuantity(code);
        result.setListener(this.getEventBus());
        this.routes.put(code, result);
        this.firePropertyChange(NEUE_SENDUNGSMENGE, null, result);
        this.firePropertyChange("gesamtPaletten", previousP, this.getPaletten());
        this.firePropertyChange("sendungen", previousS, this.getSendungen());
        return result;
    }

    /**
     * The removed entry's listener is detached so its later changes no longer reach this object's
     * bus.
     */
    public void removeRoute(RoutingRegion any) throws ShipmentException {
        byte code = any.getCode();
        this.checkRoute(code);
        if (!this.routes.containsKey(code)) {
            throw new ShipmentException(MessageFormat.format("Die Leitregion \"{0}\" ist nicht vorhanden.", any));
        }
        int previousSendungen = this.getSendungen();
        int previousP = this.getPaletten();
        ShipmentQuantity previousMenge = this.routes.remove(code);
        previousMenge.setListener(null);
        this.firePropertyChange("sendungsmengeGeloescht", previousMenge, null);
        this.firePropertyChange("gesamtPaletten", previousP, this.getPaletten());
        this.firePropertyChange("sendungen", previousSendungen, this.getSendungen());
    }

    /**
     * Totals are captured before anything is removed. With notify false no event is fired and only
     * the listeners are detached.
     */
    private void clearRoutes(boolean notify) {
        int previousS = this.getSendungen();
        int previousP = this.getPaletten();
        Iterator<ShipmentQuantity> it = this.routes.values().iterator();
        while (it.hasNext()) {
            ShipmentQuantity any = it.next();
            any.setListener(null);
            it.remove();
            if (!notify) continue;
            this.firePropertyChange("sendungsmengeGeloescht", any, null);
        }
        if (notify) {
            this.firePropertyChange("gesamtPaletten", previousP, this.getPaletten());
            this.firePropertyChange("sendungen", previousS, this.getSendungen());
        }
    }

    public void clearAll() {
        this.clearRoutes(true);
    }

    /**
     * Moves the subscription from the old bus to the new one and points every entry at the new
     * bus, so entry changes reach onPropertyChanged. A null bus leaves this object unsubscribed.
     */
    @Override
    public void setEventBus(EventBus listener) {
        if (this.getEventBus() != null) {
            this.getEventBus().unsubscribe(PropertyChangeEvent.class, this);
        }
        super.setEventBus(listener);
        for (ShipmentQuantity any : this.routes.values()) {
            any.setListener(listener);
        }
        if (this.getEventBus() != null) {
            this.getEventBus().subscribe(PropertyChangeEvent.class, this);
        }
    }

    /**
     * An entry has already changed when its event arrives, so the current sum holds the new value
     * and the old sum is rebuilt as current + old − new. Example: routes of 100 and 50, where the
     * 50 was 40 before, give 150 now and 150 + 40 − 50 = 140 before. Only events from entries are
     * handled.
     */
    @Override
    public void onPropertyChanged(PropertyChangeEvent change) {
        if (change.getPropertyName().equals("sendungen") && change.getSource() instanceof ShipmentQuantity) {
            int previousS = this.getSendungen();
            this.relayChange(change);
            this.firePropertyChange("sendungen", previousS + ((Integer) change.getOldValue()).intValue() - ((Integer) change.getNewValue()).intValue(), previousS);
        } else if (change.getPropertyName().equals("paletten") && change.getSource() instanceof ShipmentQuantity) {
            int previousP = this.getPaletten();
            this.relayChange(change);
            this.firePropertyChange("gesamtPaletten", previousP + ((Integer) change.getOldValue()).intValue() - ((Integer) change.getNewValue()).intValue(), previousP);
        } else if (change.getPropertyName().equals("gewicht") && change.getSource() instanceof ShipmentQuantity) {
            Mass previousW = this.getGewicht();
            this.relayChange(change);
            this.firePropertyChange("gewichtmenge", previousW.add((Mass) change.getOldValue()).subtract((Mass) change.getNewValue()), previousW);
        }
    }

    /**
     * When reading, all routes are cleared with events. Each entry is then read into a fresh entry
     * created with code 1 and stored under the route code the reader filled in. Otherwise the
     * current size is passed as the count, and each entry is handed over in key order.
     */
    @Override
    public Adjustable readFrom(ValueReader reader) throws XmlStoreException {
        int count = reader.readInteger(this.routes.size(), "anzahl");
        if (reader.isReading()) {
            this.clearAll();
            for (int i = 0; i < count; ++i) {
                ShipmentQuantity newField = new ShipmentQuantity((byte) 1);
                newField.setListener(this.getEventBus());
                ShipmentQuantity findMatch = reader.readObject(newField, "leitregion", ShipmentQuantity.class);
                this.routes.put(findMatch.getRouteCode(), findMatch);
            }
        } else {
            for (ShipmentQuantity any : this.routes.values()) {
                ShipmentQuantity repeat = reader.readObject(any, "leitregion", ShipmentQuantity.class);
            }
        }
        return this;
    }

    /**
     * Byte.MIN_VALUE passes the check so getRoute can look up the aggregate entry.
     */
    private void checkRoute(byte code) {
        if (!RoutingRegion.isValidCode(code) && code != Byte.MIN_VALUE) {
            throw new IllegalArgumentException("Invalid RR " + code);
        }
    }
}

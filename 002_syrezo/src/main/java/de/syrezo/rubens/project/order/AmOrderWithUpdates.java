/*
 * Extends the order bean with a set of changes reported for the order, a whitelist of product
 * codes, a comparison project, and the active and pre-announced flags. Changes enter through
 * addUpdates, which drops ones already recorded, and leave through clearUpdates. Both fire
 * property-change events, and a non-empty set marks the order as outdated. Loading through load or
 * readFrom both ends in loadExtended, which reads the base fields first. The find methods look up
 * counterparts of part deliveries and shipments in the comparison project, which must be set
 * before they are called.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.AmSettings;
import de.syrezo.booking.Order;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ConfigurableProduct;
import de.syrezo.rubens.storage.xml.ReadException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Extension of the order bean with recorded changes.
 */
public class AmOrderWithUpdates extends AmOrder implements ConfigurableProduct {

    /**
     * Event names fired by addUpdates, clearUpdates, setActive and setAnnounced respectively.
     */
    public static final String EVENT_NEW_UPDATES = "neueUpdates";
    public static final String EVENT_UPDATES_DELETED = "updatesGeloescht";
    public static final String EVENT_ACTIVE = "active";
    public static final String EVENT_ANNOUNCEMENT_ACTIVE = "am-active-vorankuendigung";
   
    /**
     * Value returned by getKind for every instance.
     */
    private static final int FIXED_KIND = 1;
    
    /**
     * Changes recorded for this order.
     */
    private Set<AmOrderChange> updates = new HashSet<AmOrderChange>();
    /**
     * Whitelisted product codes. */
    private Set<String> whitelistedProductCodes = new HashSet<String>();

    /**
     * Project used for comparison with this order.
     */
    private Order comparisonProject;
    /**
     * Indicates whether AM is active for this order. Set initially according to the corresponding
     * value in the settings.
     */
    private boolean active;
    /**
     * Indicates whether the order is pre-announced. */
    private boolean announced = false;

    public AmOrderWithUpdates() {
        // Set default value
        final AmSettings settings = Application.getComponent(AmSettings.class);
        // The settings default applies only when AM is both available and enabled; otherwise a new
        // order starts inactive, and loading later reassigns the flag.
        if ((settings.isAvailable()) && (settings.isAmEnabled())) {
            active = settings.isAmEnabledInProjectsByDefault();
        } else {
            active = false;
        }
    }

    /**
     * Adds one or more updates to this order. Updates that have already been recorded are not added.
     * 
     * @param changes the changes to add
     */
    public void addUpdates(final Set<AmOrderChange> changes) {
        final Set<AmOrderChange> newUpdates = new HashSet<AmOrderChange>();
        for (AmOrderChange change : changes) {
            // Changes count as duplicates when key and message are equal.
            if (!updates.contains(change)) {
                newUpdates.add(change);
            }
        }
        // No event fires when every change was already known; the event's new value is the full
        // argument, including changes that were already recorded.
        if (newUpdates.size() > 0) {
            updates.addAll(newUpdates);
            firePropertyChange(AmOrderWithUpdates.EVENT_NEW_UPDATES, null, changes);
        }
    }

    /**
     * Returns the internal set itself, so changes made through it fire no event.
     */
    public Set<AmOrderChange> getUpdates() {
        return updates;
    }

    /**
     * The AM system changed the order since it was stored: updates wait to be taken over.
     */
    public boolean isOutdated() {
        return !updates.isEmpty();
    }

    public void clearUpdates() {
        final Set<AmOrderChange> oldUpdates = updates;
        // A fresh set is assigned rather than the old one being cleared, so listeners still see
        // the removed changes as the old value.
        updates = new HashSet<AmOrderChange>();
        firePropertyChange(EVENT_UPDATES_DELETED, oldUpdates, updates);
    }

    public Order getComparisonProject() {
        return comparisonProject;
    }

    public void setComparisonProject(Order comparisonProject) {
        this.comparisonProject = comparisonProject;
    }

    public AmOrderWithUpdates loadExtended(final ConfigValueReader reader) throws ReadException {
        // Must call super.load explicitly: load is overridden to come back here, so a plain load
        // call would recurse without end.
        super.load(reader);
        // The reader works on lists, so the loaded changes and codes are copied into new hash
        // sets, which collapses any duplicates.
        updates = new HashSet<AmOrderChange>(reader.read(new ArrayList<AmOrderChange>(updates), "aenderungen",
            AmOrderChange.class));
        whitelistedProductCodes = new HashSet<String>(reader.read(new ArrayList<String>(whitelistedProductCodes),
            "whitelistedproductcodes", String.class));
        comparisonProject = reader.read(comparisonProject, "vergleich-projekt", Order.class);
        active = reader.read(active, "active");
        announced = reader.read(announced, "vorankuendigung");
        return this;
    }

    public void setActive(final boolean isActive) {
        boolean oldIsActive = active;
        this.active = isActive;
        firePropertyChange(EVENT_ACTIVE, oldIsActive, active);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Sets whether this order is pre-announced.
     * 
     * @param isAnnounced the new value
     */
    public void setAnnounced(final boolean isAnnounced) {
        boolean oldIsAnnounced = announced;
        this.announced = isAnnounced;
        firePropertyChange(EVENT_ANNOUNCEMENT_ACTIVE, oldIsAnnounced, isAnnounced);
    }

    public boolean isAnnouncedActive() {
        // Pre-announcement counts only while AM is active; announced true with active false yields
        // false.
        return active && announced;
    }

    @Override
    public int getKind() {
        return FIXED_KIND;
    }

    public void setWhitelistedProductCodes(Set<String> codes) {
        // The caller's set is stored as given, so later changes by the caller show through the
        // read-only getter; the assert is checked only when assertions are enabled.
        assert codes != null;
        this.whitelistedProductCodes = codes;
    }

    public Set<String> getWhitelistedProductCodes() {
        return Collections.unmodifiableSet(whitelistedProductCodes);
    }

    public PartDelivery findMatchingItem(final PartDelivery item) {
        // Requires a non-null comparison project; returns the first part delivery whose id equals
        // the given item's id, or null when none matches.
        for (Iterator<PartDelivery> iterator = comparisonProject.getPartDeliveries().iterator(); iterator.hasNext();) {
            final PartDelivery testItem = iterator.next();
            if (item.getId().equals(testItem.getId())) {
                return testItem;
            }
        }
        return null;
    }

    public Consignment findMatchingService(final Consignment service) {
        // Same search over the comparison project's shipments, matching by identifier.
        for (Iterator<Consignment> iterator = comparisonProject.getShipments().iterator(); iterator.hasNext();) {
            final Consignment testService = iterator.next();
            if (service.getIdentifier().equals(testService.getIdentifier())) {
                return testService;
            }
        }
        return null;
    }

    public boolean hasOrderOrComparison() {
        // The franking plan check uses this to tell an order without a number or comparison
        // project from one that already has either.
        return (this.getOrderNumber() != null) || (this.getComparisonProject() != null);
    }

    @Override
    public AmOrder load(final ConfigValueReader reader) throws ReadException {
        return loadExtended(reader);
    }
    
    @Override
    public ConfigResult readFrom(final ConfigValueReader reader) throws ReadException {
        return loadExtended(reader);
    }
}

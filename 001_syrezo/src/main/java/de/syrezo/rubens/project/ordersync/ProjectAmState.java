package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.AmSettings;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.Persistable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlReadException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Persisted order-management sync state of one project: pending change notices, whitelisted codes,
 * comparison project and activation flags.
 */
public class ProjectAmState extends ItemBase implements Persistable {

	public static final String EVENT_NEW_UPDATES = "neueUpdates";

	public static final String EVENT_UPDATES_DELETED = "updatesGeloescht";

	public static final String EVENT_ACTIVE = "active";
	
	public static final String EVENT_ANNOUNCED_IN_ADVANCE = "am-active-vorankuendigung";

	private static final int VERSION = 1;

	private Set<ChangeNotice> updates = new HashSet<ChangeNotice>();

	private Set<String> whitelistedProductCodes = new HashSet<String>();

	private MailingProject comparisonProject;

	private boolean active;
	
	private boolean announcedInAdvance = false;

	/**
	 * Starts active only when AM and sync are both enabled and auto-activate is set.
	 */
	public ProjectAmState() {
		AmSettings amSettings = ServiceLocator.get(AmSettings.class);
		if (amSettings.isAvailable() && amSettings.isAmEnabled()) {
			active = amSettings.isAmEnabledInProjectsByDefault();
		} else {
			active = false;
		}
	}

	/**
	 * Keeps only notices not already held, by equals/hashCode. The event fires only if something
	 * new was added, and it carries the argument set, not the stored one.
	 */
	public void addUpdates(Set<ChangeNotice> updates) {
		Set<ChangeNotice> newUpdates = new HashSet<ChangeNotice>();
		for (ChangeNotice i : updates) {
			if (!this.updates.contains(i)) {
				newUpdates.add(i);
			}
		}

		if (newUpdates.size() > 0) {
			this.updates.addAll(newUpdates);
			firePropertyChange(EVENT_NEW_UPDATES, null, updates);
		}
	}

	/**
	 * Returns the live set, not a copy.
	 */
	public Set<ChangeNotice> getUpdates() {
		return updates;
	}

	/**
	 * Replaces the set instead of clearing it, so listeners receive the previous contents as the
	 * old value.
	 */
	public void clearDeletedUpdates() {
		Set<ChangeNotice> oldUpdates = updates;
		updates = new HashSet<ChangeNotice>();
		firePropertyChange(EVENT_UPDATES_DELETED, oldUpdates, updates);
	}

	public MailingProject getComparisonProject() {
		return comparisonProject;
	}

	public void setComparisonProject(MailingProject comparisonProject) {
		this.comparisonProject = comparisonProject;
	}

	/**
	 * Calls super.readFields explicitly; calling the overridden readFields here would recurse back
	 * into readFrom.
	 */
	public ProjectAmState readFrom(ValueReader in) throws XmlReadException {
		super.readFields(in);
		updates = new HashSet<ChangeNotice>(in.readCollection(new ArrayList<ChangeNotice>(updates), "aenderungen", ChangeNotice.class));
		whitelistedProductCodes = new HashSet<String>(in.readCollection(new ArrayList<String>(whitelistedProductCodes), "whitelistedproductcodes",
				String.class));
		comparisonProject = in.readObject(comparisonProject, "vergleich-projekt", MailingProject.class);
		active = in.readValue(active, "active");
		announcedInAdvance = in.readValue(announcedInAdvance, "vorankuendigung");
		return this;
	}

	public void setActive(boolean b) {
		boolean oldValue = this.active;
		this.active = b;
		firePropertyChange(EVENT_ACTIVE, oldValue, b);
	}

	public boolean isActive() {
		return active;
	}

	public void setAnnouncedInAdvance(boolean b) {
		boolean oldValue = this.announcedInAdvance;
		this.announcedInAdvance = b;
		firePropertyChange(EVENT_ANNOUNCED_IN_ADVANCE, oldValue, b);
	}

	/**
	 * Whether the order management has been told of the order: announced in advance ("Als
	 * Vorankündigung"), or transmitted, so that the order service holds it (a sent or fetched order).
	 */
	public boolean isAnnouncedInAdvance() {
		return announcedInAdvance || hasAmData();
	}

	/**
	 * Announces the pending notices again, so listeners show the current set.
	 */
	public void refreshUpdates() {
		firePropertyChange(EVENT_NEW_UPDATES, null, updates);
	}

	/**
	 * Whether orders go in without a partner: none is configured in the order settings.
	 */
	public boolean isStandalone() {
		String partner = ServiceLocator.get(AmSettings.class).getPartnerName();
		return partner == null || partner.isEmpty();
	}

	/**
	 * The texts of the held notices, which go onto the orders as remarks.
	 */
	public java.util.List<String> getRemarks() {
		java.util.List<String> remarks = new ArrayList<String>();
		for (ChangeNotice notice : updates) {
			remarks.add(notice.getText());
		}
		return remarks;
	}

	public boolean isActiveAndAnnounced() {
		return active && announcedInAdvance;
	}

	@Override
	public int getVersion() {
		return VERSION;
	}

	/**
	 * Stores the given set itself; the assert is checked only when assertions are enabled.
	 */
	public void setWhitelistedProductCodes(Set<String> whitelistedProductCodes) {
		assert whitelistedProductCodes != null;
		this.whitelistedProductCodes = whitelistedProductCodes;
	}
	
	public Set<String> getWhitelistedProductCodes() {
		// Read-only view that reflects later changes to the stored set.
		return Collections.unmodifiableSet(whitelistedProductCodes);
	}

	/**
	 * Sucht die Teileinlieferung im Vergleichsprojekt, welche der gegebenen Teileinlieferung entspricht. Die wiederzufindende Entität
	 * wird aufgrund ihrer ID identifiziert.
	 */
	public PartialDelivery findMatchingItem(PartialDelivery pd) {
		// Without a comparison project (an order sent from the window) nothing was sent before:
		// returns null then, as when no UUID matches.
		if (comparisonProject == null) {
			return null;
		}
		for (PartialDelivery i : comparisonProject.getPartDeliveries()) {
			if (pd.getUuid().equals(i.getUuid())) {
				return i;
			}
		}
		return null;
	}

	/**
	 * Sucht die Option im Vergleichsprojekt, welche der gegebenen Option entspricht. Die wiederzufindende Entität wird aufgrund ihrer ID
	 * identifiziert.
	 */
	public Insert findMatchingOption(Insert option) {
		if (comparisonProject == null) {
			return null;
		}
		for (Insert i : comparisonProject.getShipmentList()) {
			if (option.getUuid().equals(i.getUuid())) {
				return i;
			}
		}
		return null;
	}

	public boolean hasAmData() {
		return getAmData() != null || getComparisonProject() != null;
	}

	@Override
	public ItemBase readFields(ValueReader reader) throws XmlReadException {
		return readFrom(reader);
	}

	@Override
	public Adjustable read(ValueReader reader) throws XmlReadException {
		return readFrom(reader);
	}
}

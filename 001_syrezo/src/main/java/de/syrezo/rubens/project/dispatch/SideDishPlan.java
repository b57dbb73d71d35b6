package de.syrezo.rubens.project.dispatch;

import de.syrezo.franking.Destinations;
import de.syrezo.franking.ShipmentItem;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.Region;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.util.CollectionFactory;
import de.syrezo.quantity.Mass;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * Der Versandplanbereich für Objekte, die mit Beilagen
 * verschickt werden.
 * </p>
 */
class SideDishPlan extends PressSectionBase {

	/**
	 * Base group for positions without inserts; getGroups always appends this same instance last,
	 * and every region gets a base item in it during fill.
	 */
	protected final ShipmentGroup plainGroup = new ShipmentGroup();
	/**
	 * Positions with inserts, kept ungrouped; getGroups builds their groups anew on each call.
	 */
	private final Collection<ShipmentPosition> withSideDishes = new ArrayList<ShipmentPosition>();
	/**
	 * Positions that already carry this plan's quantity listener.
	 */
	private final Set<ShipmentPosition> observedPositions =
			Collections.newSetFromMap(new IdentityHashMap<ShipmentPosition, Boolean>());

	SideDishPlan(final ProjectPlan plan) {
		super(plan);
		plainGroup.setName("ohne Beilagen");
		plainGroup.setPrice(plan.getEffectivePrice());
		addGroup(plainGroup);
	}

	@Override
	void fill(final Collection<ShipmentPosition> sourceItems) {
		// State is reset first so that calling fill again does not add to the previous quantities
		// and items.
		withSideDishes.clear();
		plainGroup.clearQuantities();
		plainGroup.clearItems();
		for (final ShipmentPosition item : sourceItems) {
			if (goesToPlainGroup(item)) {
				if (!StringUtils.isBlank(item.getName())) {
					plainGroup.setName(item.getName());
				}
				plainGroup.setCount(item.getTransportService(), item.getQuantity());
				plainGroup.setPrice(item.calculateTotalRate());
				plainGroup.addItem(item);
			} else {
				withSideDishes.add(item);
			}
			// Keeps the base group's count for the region in step with later quantity changes, but
			// only while the position still belongs to the base group.
			if (observedPositions.add(item)) {
			item.addPropertyChangeListener("quantity", new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					final ShipmentPosition source = (ShipmentPosition) evt.getSource();
					if (plainGroup.getItems().contains(source)) {
						plainGroup.setCount(source.getTransportService(), source.getQuantity());
					}
				}
			});
			}
		}

		// Creates any missing base item so that later findItem(region) calls in takeGroup,
		// restoreGroup, setPriceFor, setDetailsFor and isFixedFor find an entry for every region.
		for (final Region region : Region.values()) {
			if (plainGroup.findItem(region) == null) {
				createItem(plainGroup, region);
			}
		}
	}

	/**
	 * <p>
	 * Legt fest ob ein Eintrag zu dem Versandplan ohne Beilagen gehört.
	 * </p>
	 */
	private boolean goesToPlainGroup(final ShipmentPosition position) {
		// With an order entry, AUFZAHLUNGEN always goes to the base group, standard services only
		// without inserts, and supplements only with known inserts and a quantity of 0; && binds
		// tighter than ||.
		if (project.hasOrderEntry()) {
			final Region service = position.getTransportService();
			return service == Region.AUFZAHLUNGEN
					|| service.isStandard() && position.getInserts().isEmpty()
					|| service.isWeightBased() && !position.isUnknownInserts() && position.getQuantity() == 0;
		} else {
			// Without an order entry, only whether the position has inserts decides.
			return position.getInserts().isEmpty();
		}
	}

	/**
	 * Positions with unknown inserts never match by content; if no group holds them yet, they fall
	 * through and get a group of their own.
	 */
	private ShipmentGroup findOrCreateGroup(
			final ShipmentPosition position, final List<ShipmentGroup> shipmentGroups) {
		final List<ShipmentItem> inserts = position.getInserts();
		// Beilagen unbekannt: nur eine Gruppe suchen, die diese Position schon enthält
		if (position.isUnknownInserts()) {
			for (ShipmentGroup shipmentGroup : shipmentGroups) {
				if (shipmentGroup.getItems().contains(position)) {
					return shipmentGroup;
				}
			}
		} else {
			if (inserts.isEmpty()) {
				// Known but empty inserts always go to the base group, whatever the position's
				// name.
				return plainGroup;
			}
			// gleiche Name & Inserts werden zusammengelegt
			for (final ShipmentGroup group : shipmentGroups) {
				if (inserts.equals(group.getPositions()) && (group.getName().equals(position.getName())
						|| StringUtils.isBlank(position.getName())
						&& StringUtils.isBlank(group.getItems().iterator().next().getName()))) {
					return group;
				}
			}
		}
		// es ist eine neue Kombination, neue Gruppe anlegen
		final ShipmentGroup shipmentGroup = new ShipmentGroup();
		if (!StringUtils.isBlank(position.getName())) {
			shipmentGroup.setName(position.getName());
		} else {
			// Unnamed groups are numbered from the current list size, e.g. with two groups already
			// built the new one is "Beilagenkombination 3".
			shipmentGroup.setName("Beilagenkombination " + (shipmentGroups.size() + 1));
		}
		shipmentGroup.setPrice(position.getSize().getWeight());
		final List conditions = CollectionFactory.newArrayList(inserts.size());
		for (final ShipmentItem shipmentItem : inserts) {
			// Inserts without a product add no condition, so the conditions list can be shorter
			// than the inserts list.
			if (shipmentItem.getProduct() != null) {
				conditions.add(project.toCondition(shipmentItem.getProduct()));
			}
		}
		shipmentGroup.setEntries(conditions);
		shipmentGroups.add(shipmentGroup);
		return shipmentGroup;
	}

	@Override
	Collection<ShipmentPosition> getAllItems() {
		// Side-dish positions come first, then the base positions; callers get a read-only view of
		// a fresh list.
		final Collection<ShipmentPosition> result = CollectionFactory.newArrayList();
		result.addAll(withSideDishes);
		result.addAll(plainGroup.getItems());
		return Collections.unmodifiableCollection(result);
	}

	/**
	 * <p>
	 * Übernimmt eine Gruppe.
	 * Die Stückzahl wird von der Grundposition abgezogen.
	 * </p>
	 */
	@Override
	void takeGroup(final ShipmentGroup shipmentGroup) {
		addGroup(shipmentGroup);
		withSideDishes.addAll(shipmentGroup.getItems());
		
		// Each taken item's quantity moves from the base item of its region, e.g. base 1000 and
		// item 200 leave 800 in both the base count and the base item.
		for (final ShipmentPosition item : shipmentGroup.getItems()) {
			final Region shipment = item.getTransportService();
			final int count = item.getQuantity();
			final ShipmentPosition baseItem = plainGroup.findItem(shipment);
			final int newCount = baseItem.getQuantity() - count;
			plainGroup.setCount(shipment, newCount);
			baseItem.setQuantity(newCount);
		}
	}

	/**
	 * <p>
	 * Anzahl der Gruppen des Bereichs.
	 * </p>
	 */
	@Override
	int getGroupCount() {
		// Counts one group per distinct insert combination plus the base group.
		return getGroups().size();
	}

	/**
	 * <p>
	 * Entfernt die Positionen einer Gruppe aus den Beilagenpositionen.
	 * </p>
	 */
	@Override
	void releaseGroup(final ShipmentGroup shipmentGroup) {
		withSideDishes.removeAll(shipmentGroup.getItems());
	}

	/**
	 * <p>
	 * Die Versandplanpositionen des Bereichs werden in Gruppen zusammengefasst.
	 * </p>
	 */
	@Override
	Collection<ShipmentGroup> getGroups() {
		// New groups are built on every call, so the groups returned by two calls are distinct
		// objects except for the base group.
		final List<ShipmentGroup> groups = CollectionFactory.newArrayList();
		for (final ShipmentPosition item : withSideDishes) {
			final ShipmentGroup group = findOrCreateGroup(item, groups);
			group.setCount(item.getTransportService(), item.getQuantity());
			group.addItem(item);
		}
		groups.add(plainGroup);
		return groups;
	}

	/**
	 * <p>
	 * Summe aller Stückzahlen einer Empfangsstelle
	 * über alle Gruppen dieses Bereichs.
	 * </p>
	 */
	@Override
	int getCountFor(final Region shipment) {
		// Region total is the side-dish quantities plus the base count, e.g. 300 + 700 = 1000.
		int result = 0;
		for (final ShipmentPosition item : withSideDishes) {
			if (item.getTransportService().equals(shipment)) {
				result += item.getQuantity();
			}
		}
		result += plainGroup.getCount(shipment);
		return result;
	}

	/**
	 * <p>
	 * Mengenänderungen werden auf der Grundposition vorgenommen, die Mengen
	 * der Beilagenpositionen werden dabei abgezogen.
	 * </p>
	 */
	@Override
	void setCountFor(final Region shipment, final int count) {
		// Inverse of getCountFor: only the base takes the change, e.g. total 1000 with 300 in
		// side-dish positions sets the base to 700.
		int groupCount = 0;
		for (final ShipmentPosition item : withSideDishes) {
			if (item.getTransportService().equals(shipment)) {
				groupCount += item.getQuantity();
			}
		}
		final int newCount = count - groupCount;
		// Count and item quantity are both written so the group and its positions agree.
		plainGroup.setCount(shipment, newCount);
		for (final ShipmentPosition item : plainGroup.getItems()) {
			if (item.getTransportService().equals(shipment)) {
				item.setQuantity(newCount);
			}
		}
	}

	@Override
	void applyCondition(final PlanCondition condition) {
	}

	/**
	 * <p>
	 * Gibt die Bedingung an die Beilagenpositionen weiter.
	 * </p>
	 */
	@Override
	void applyConditionToItems(final PlanCondition condition) {
		for (final ShipmentPosition item : withSideDishes) {
			item.removeInsert(condition.getItem());
		}
	}

	/**
	 * <p>
	 * Überträgt die Zahlen einer Gruppe auf ihre Positionen und verrechnet
	 * die Differenz mit der Grundposition.
	 * </p>
	 */
	@Override
	void restoreGroup(final ShipmentGroup group) {
		// The group count becomes the item's quantity and the difference goes back to the base,
		// e.g. item 300 and group count 200 move 100 back to the base.
		for (final ShipmentPosition item : group.getItems()) {
			final Region shipment = item.getTransportService();
			final int groupCount = group.getCount(shipment);
			final int restCount = item.getQuantity() - groupCount;
			item.setQuantity(groupCount);
			item.setInserts(group.getPositions());
			item.setName(group.getName());
			// With unknown inserts the base is not adjusted, so the difference is dropped.
			if (!item.isUnknownInserts()) {
				final ShipmentPosition baseItem = plainGroup.findItem(shipment);
				final int newCount = baseItem.getQuantity() + restCount;
				plainGroup.setCount(shipment, newCount);
				baseItem.setQuantity(newCount);
			}
		}
	}

	/**
	 * Wird nur ueber die Grundposition beeinflusst
	 */
	@Override
	void setPriceFor(final Region shipment, final Mass totalWeight) {
		// Only the base item carries a total weight; weights on side-dish positions are cleared
		// first.
		for (final ShipmentPosition item : withSideDishes) {
			item.setTotalWeight((Mass) null);
		}
		final ShipmentPosition position = plainGroup.findItem(shipment);
		position.setTotalWeight(totalWeight);
	}

	/**
	 * Bei festem Preis wird die Teilmenge ermittelt, sonst Fallback auf die Grundposition
	 * 
	 * @param shipment
	 * @return Summe der Beilagenpositionen + Einzelgewicht * Exemplare ohne Beilagen
	 */
	@Override
	Mass getPriceFor(final Region shipment) {
		// Fixed case: side-dish weights plus the base unit weight times the base count, e.g. 0.05
		// kg × 700 = 35 kg added to the group sum.
		if (isFixedFor(shipment)) {
			Mass groupSum = Mass.ZERO;
			for (final ShipmentPosition item : withSideDishes) {
				if (item.getTransportService().equals(shipment)) {
					groupSum = groupSum.add(item.getTotalWeight());
				}
			}
			final Mass plainSum = project.getBasePrice().getWeight()
					.multiply(Integer.valueOf(plainGroup.getCount(shipment)));
			return groupSum.add(plainSum);
		} else {
			// Otherwise the base item's stored total weight is returned as it is.
			final ShipmentPosition fullItem = plainGroup.findItem(shipment);
			return fullItem.getTotalWeight();
		}
	}

	/**
	 * Versandart einer Empfangsstelle
	 * 
	 * @param shipment: eine Empfangsstelle
	 * @param destinations: Versandplan
	 * @see de.syrezo.franking.ShipmentPosition#setShippingSchedule(de.syrezo.franking.Destinations)
	 */
	@Override
	void setDetailsFor(final Region shipment, final Destinations destinations) {
		// The schedule is kept only on the base item; schedules on side-dish positions are
		// cleared.
		for (final ShipmentPosition item : withSideDishes) {
			item.setShippingSchedule(null);
		}
		plainGroup.findItem(shipment).setShippingSchedule(destinations);
	}

	/**
	 * Versandart einer Empfangsstelle
	 * 
	 * @param shipment: eine Empfangsstelle
	 * @return Versandplan
	 * @see de.syrezo.franking.ShipmentPosition#getShippingSchedule()
	 */
	@Override
	Destinations getDetailsFor(final Region shipment) {
		// Merges the schedules of all project items for the region; returns null if none of them
		// has one.
		Destinations projectCodes = null;
		for (final ShipmentPosition item : project.getItemsFor(shipment)) {
			if (item.getShippingSchedule() != null) {
				if (projectCodes == null) {
					projectCodes = new Destinations();
				}
				projectCodes.addAll(item.getShippingSchedule());
			}
		}
		return projectCodes;
	}

	/**
	 * <p>
	 * Wird anhand der Grundposition der Empfangsstelle entschieden.
	 * </p>
	 */
	@Override
	boolean isFixedFor(final Region shipment) {
		// True when the base item has no total weight set.
		return plainGroup.findItem(shipment).isTotalWeightUnset();
	}

}

/*
 * A combination of enclosures with per-region item counts, a single-item weight and the booking
 * positions created for it. BasePositionSet builds these positions from the label, id, counts and
 * enclosure units and stores them here. The shipment keeps at most one position per region that
 * has a country, and the lookups find positions by region.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.booking.EnclosureRef;
import de.syrezo.postage.booking.Position;
import de.syrezo.franking.fee.Region;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.util.CollectionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Shipment {
	private String label;
	
	/**
	 * contains and remove match entries through Enclosure.equals, that is, by booking reference.
	 */
	private final List<Enclosure> enclosures = CollectionFactory.newArrayList();
	
	private final Map<Region, Integer> counts = new EnumMap<Region, Integer>(Region.class);
	
	private final Collection<Position> positions = CollectionFactory.newArrayList();

	/**
	 * Einzelgewicht
	 */
	private Mass weight = Mass.ZERO;
	
	private boolean enabled = true;

	/**
	 * The id of the order's booking shipment this combination stands for; null until it is added.
	 */
	private UUID id;
	
	Shipment(boolean enabled) {
		this.enabled = enabled;
	}
	
	Shipment() {
	}
	
	UUID getId() {
		return id;
	}

	void setId(UUID id) {
		this.id = id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public List<Enclosure> getEnclosures() {
		// Returns the live list, so changes made by callers alter this shipment.
		return enclosures;
	}
	
	public void setEnclosures(List<Enclosure> enclosures) {
		this.enclosures.clear();
		this.enclosures.addAll(enclosures);
	}
	
	public boolean containsEnclosure(Enclosure beilage) {
		return this.enclosures.contains(beilage);
	}
	
	public boolean addEnclosure(Enclosure beilage) {
		return this.enclosures.add(beilage);
	}
	
	public boolean removeEnclosure(Enclosure beilage) {
		return this.enclosures.remove(beilage);
	}
	
	/**
	 * Zählt gleichzeitig von allen countries die counts summiert
	 */
	public int countOf(Collection<Region> countries) {
		int sum = 0;
		for (Region country : countries) {
			sum += getCount(country);
		}
		return sum;
	}
	
	public int getCount(Region country) {
		Integer value = counts.get(country);
		if (value == null) {
			// A region without a stored count counts as 0.
			return 0;
		}
		return value;
	}

	
	public int totalCount() {
		int sum = 0;
		// Sums only the stored entries, so regions that were never set add nothing.
		for (Region country : counts.keySet()) {
			sum += counts.get(country);
		}
		return sum; 
	}

	public Map<Region, Integer> getCounts() {
		return Collections.unmodifiableMap(counts);
	}

	public Mass getWeight() {
		return weight;
	}

	public Mass getTotalWeight() {
		// Single-item weight plus all enclosure weights, e.g. 20 g with enclosures of 5 g and 3 g
		// gives 28 g; a null weight gives zero.
		return (weight != null) ? weight.add(getEnclosureWeight()) : Mass.ZERO;
	}

	public Mass getEnclosureWeight() {
		Mass sum = Mass.ZERO;
		for (Enclosure enclosure : enclosures) {
			sum = sum.add(enclosure.getWeight());
		}
		return sum;
	}
	
	@Override
	public String toString() {
		return getLabel();
	}
	
	public void clearCounts() {
		counts.clear();
	}

	void setWeight(Mass weight) {
		this.weight = weight;
	}

	List<EnclosureRef> getUnits() {
		List<EnclosureRef> units = new ArrayList<EnclosureRef>();
		for (Enclosure enclosure : enclosures) {
			// An enclosure that was never read from or written to a booking enclosure contributes
			// null.
			units.add(enclosure.getUnit());
		}
		return units;
	}

	public void setCount(Region country, int count) {
		counts.put(country, count);
	}
	
	public Collection<Position> getPositions() {
		return Collections.unmodifiableCollection(positions);
	}
	
	void clearPositions() {
		positions.clear();
	}
	
	void addPosition(Position position) {
		for (Position pos : this.positions) {
			// A position without a country is never replaced, so only positions that have a
			// country stay unique.
			if (pos.getCountry() != null && pos.getCountry().equals(position.getCountry())) {
				this.positions.remove(pos);
				// Leaving right after the removal keeps the loop from iterating on over the
				// changed list.
				break;
			}
		}
		this.positions.add(position);
	}
	
	public Position findPosition(Region country) {
		for (Position pos : positions) {
			// Returns the first position of the region in insertion order, or null if there is
			// none.
			if (pos.getCountry().equals(country)) {
				return pos;
			}
		}
		return null;
	}
	
	/**
	 * The position that packs the items for the country, or null.
	 */
	public Position getPackaging(Region country) {
		return findPosition(country);
	}

	/**
	 * Same lookup as {@link #findPosition(Region)}.
	 */
	Position findPositionOf(Region country) {
		for (Position pos : positions) {
			if (pos.getCountry().equals(country)) {
				return pos;
			}
		}
		return null;
	}

	public boolean hasFlaggedPosition() {
		for (Position pos : getPositions()) {
			// True as soon as one position is marked individual.
			if (pos.isIndividual()) {
				return true;
			}
		}
		return false;
	}

}

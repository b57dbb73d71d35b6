package de.syrezo.booking;

import de.syrezo.rubens.project.Region;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import de.syrezo.postage.booking.Destination;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.postage.catalog.MengeProvider;
import de.syrezo.postage.catalog.PartDelivery;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.OrderPosition;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.order.AmOrderWithUpdates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * The shipping plan (Versandplan) of an order position: one position per destination region with
 * its delivery point, the number of copies (specimens) and the number of bundles.
 */
public class Destinations implements ConfigResult, Iterable<Destination> {

	private List<Position> positions = new ArrayList<>();

	public Destinations() {
	}

	/**
	 * A copy whose positions can be changed without touching the original.
	 */
	public Destinations(Destinations original) {
		for (Position position : original.positions) {
			positions.add(new Position(position));
		}
	}

	public int size() {
		return positions.size();
	}

	public boolean hasEntries() {
		return !positions.isEmpty();
	}

	/**
	 * A copy whose positions can be changed without touching this plan.
	 */
	public Destinations copy() {
		return new Destinations(this);
	}

	public int getPositionCount() {
		return size();
	}

	/**
	 * Appends a position for the region and returns its index.
	 */
	public int addPosition(Region region) {
		Position position = new Position();
		position.region = region;
		positions.add(position);
		return positions.size() - 1;
	}

	public void removePosition(int index) {
		positions.remove(index);
	}

	/**
	 * Removes the positions at the given indices (as they are before the removal).
	 */
	public void remove(int[] indices) {
		int[] sorted = indices.clone();
		Arrays.sort(sorted);
		for (int i = sorted.length - 1; i >= 0; i--) {
			positions.remove(sorted[i]);
		}
	}

	/**
	 * Adds the destination as a position; with merge, its count is added to a position of the
	 * same region instead.
	 */
	public void add(Destination destination, boolean merge) {
		int index = merge ? indexOf(destination.getRegion()) : -1;
		if (index >= 0) {
			positions.get(index).specimenCount += destination.getCount();
			return;
		}
		Position position = new Position();
		position.region = destination.getRegion();
		position.code = destination.getCode();
		position.specimenCount = destination.getCount();
		positions.add(position);
	}

	/**
	 * The position at the index as a destination (a copy: changing it leaves the plan as it is).
	 */
	public Destination getAt(int index) {
		Position position = positions.get(index);
		Destination destination = new Destination();
		destination.setCode(position.code);
		destination.setRegion(position.region);
		destination.setCount(position.specimenCount);
		return destination;
	}

	public String getCodeAt(int index) {
		return positions.get(index).code;
	}

	/**
	 * The index of the first position with the code, or -1.
	 */
	public int indexOf(String code) {
		for (int i = 0; i < positions.size(); i++) {
			if (code != null && code.equals(positions.get(i).code)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Replaces the region of the position.
	 */
	public void setRegion(int index, Region region) {
		positions.get(index).region = region;
	}

	@Override
	public Iterator<Destination> iterator() {
		List<Destination> result = new ArrayList<>();
		for (int i = 0; i < positions.size(); i++) {
			result.add(getAt(i));
		}
		return result.iterator();
	}

	/**
	 * The index of the first position for the region, or -1.
	 */
	public int indexOf(Region region) {
		for (int i = 0; i < positions.size(); i++) {
			Region each = positions.get(i).region;
			if (each != null && each.equals(region)) {
				return i;
			}
		}
		return -1;
	}

	public Region getRegion(int index) {
		return positions.get(index).region;
	}

	public Region getDestination(int index) {
		return getRegion(index);
	}

	public Region get(int index) {
		return getRegion(index);
	}

	public String getDeliveryPoint(int index) {
		return positions.get(index).deliveryPoint;
	}

	public void setDeliveryPoint(int index, String deliveryPoint) {
		positions.get(index).deliveryPoint = deliveryPoint;
	}

	public int getSpecimenCount(int index) {
		return positions.get(index).specimenCount;
	}

	public void setSpecimenCount(int index, int count) {
		positions.get(index).specimenCount = count;
	}

	public int getQuantity(int index) {
		return getSpecimenCount(index);
	}

	public int getShipmentCount(int index) {
		return getSpecimenCount(index);
	}

	public int getBundleCount(int index) {
		return positions.get(index).bundleCount;
	}

	public void setBundleCount(int index, int count) {
		positions.get(index).bundleCount = count;
	}

	public int getTotalSpecimenCount() {
		int total = 0;
		for (Position position : positions) {
			total += position.specimenCount;
		}
		return total;
	}

	public int getTotalBundleCount() {
		int total = 0;
		for (Position position : positions) {
			total += position.bundleCount;
		}
		return total;
	}

	/**
	 * All copies of the plan.
	 */
	public int countItems() {
		return getTotalSpecimenCount();
	}

	public int getCount() {
		return getTotalSpecimenCount();
	}

	/**
	 * The copies going to the region, including those of positions within it (such as the
	 * postcode areas of a routing region).
	 */
	public int countFor(Region region) {
		int total = 0;
		for (Position position : positions) {
			if (position.region != null && (position.region.equals(region) || region.includes(position.region))) {
				total += position.specimenCount;
			}
		}
		return total;
	}

	public int getQuantity(Region region) {
		return countFor(region);
	}

	/**
	 * Adds the other plan: counts of a region already planned are added up, other regions are
	 * appended.
	 */
	public void merge(Destinations other) {
		for (Position position : other.positions) {
			int index = indexOf(position.region);
			if (index < 0) {
				positions.add(new Position(position));
			} else {
				Position own = positions.get(index);
				own.specimenCount += position.specimenCount;
				own.bundleCount += position.bundleCount;
			}
		}
	}

	/**
	 * True when this plan equals the one the order last sent to the order management (its
	 * comparison project) holds for the product in the same variant and part delivery, or for the
	 * receiver country when one is given; false when that order has no such quantity.
	 */
	public boolean matches(Order order, ProductType product, PartDelivery partDelivery, Consignment consignment,
			de.syrezo.franking.fee.Region country) {
		AmOrderWithUpdates management = order.getOrderManagement();
		if (management == null || management.getComparisonProject() == null || partDelivery == null) {
			return false;
		}
		PartDelivery formerPart = management.findMatchingItem(partDelivery);
		Consignment formerConsignment = management.findMatchingService(consignment);
		if (formerPart == null || formerConsignment == null) {
			return false;
		}
		MengeProvider quantities = management.getComparisonProject().getQuantities();
		Menge former = country != null ? quantities.getQuantity(product, formerConsignment, country)
				: quantities.getQuantity(product, formerConsignment, formerPart);
		if (!(former instanceof OrderPosition) || ((OrderPosition) former).getShippingSchedule() == null) {
			return false;
		}
		List<Position> others = ((OrderPosition) former).getShippingSchedule().positions;
		if (others.size() != positions.size()) {
			return false;
		}
		for (int i = 0; i < positions.size(); i++) {
			Position own = positions.get(i);
			Position other = others.get(i);
			if (!Objects.equals(own.region, other.region) || !Objects.equals(own.code, other.code)
					|| !Objects.equals(own.deliveryPoint, other.deliveryPoint)
					|| own.specimenCount != other.specimenCount || own.bundleCount != other.bundleCount) {
				return false;
			}
		}
		return true;
	}

	@Override
	public ConfigResult readFields(ConfigValueReader reader) throws ReadException {
		positions = reader.read(positions, "positionen", Position.class);
		if (positions == null) {
			positions = new ArrayList<>();
		}
		return this;
	}

	/**
	 * One position of the plan. The region is stored by name and rebuilt with Region.fromString.
	 */
	public static class Position implements ConfigResult {
		private Region region;
		private String code;
		private String deliveryPoint;
		private int specimenCount;
		private int bundleCount;

		public Position() {
		}

		Position(Position original) {
			this.region = original.region;
			this.code = original.code;
			this.deliveryPoint = original.deliveryPoint;
			this.specimenCount = original.specimenCount;
			this.bundleCount = original.bundleCount;
		}

		@Override
		public ConfigResult readFields(ConfigValueReader reader) {
			region = Region.fromString(reader.read(region != null ? region.getName() : null, "ziel"));
			code = reader.read(code, "kennung");
			deliveryPoint = reader.read(deliveryPoint, "einlieferungsstelle");
			specimenCount = reader.read(Integer.valueOf(specimenCount), "exemplare");
			bundleCount = reader.read(Integer.valueOf(bundleCount), "bunde");
			return this;
		}
	}
}

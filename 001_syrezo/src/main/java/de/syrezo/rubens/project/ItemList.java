package de.syrezo.rubens.project;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Count and weight per target area, kept sorted by area. A target appears once; adding it again
 * gives the index of the existing row.
 */
public class ItemList implements Adjustable {

	private final List<ZipArea> areas = new ArrayList<>();
	private final List<Integer> counts = new ArrayList<>();
	private final List<Mass> weights = new ArrayList<>();
	private final boolean inclusive;

	public ItemList() {
		this(false);
	}

	/**
	 * @param inclusive <code>true</code> if the list is the basis of inclusive target addressing.
	 */
	public ItemList(boolean inclusive) {
		this.inclusive = inclusive;
	}

	public ItemList(ItemList prototype) {
		this(prototype.inclusive);
		for (int i = 0; i < prototype.size(); i++) {
			int index = addArea(prototype.getArea(i));
			setCount(prototype.getCount(i), index);
			setWeight(prototype.getWeight(i), index);
		}
	}

	public boolean isInclusive() {
		return inclusive;
	}

	/**
	 * Index of the row of the area, or -1.
	 */
	public int indexOf(ZipArea area) {
		return areas.indexOf(area);
	}

	/**
	 * Index of the row of the area; a new row with count 0 and no weight is inserted at its sorted
	 * place if there is none.
	 */
	public int addArea(ZipArea area) {
		int index = indexOf(area);
		if (index >= 0) {
			return index;
		}
		index = 0;
		while (index < areas.size() && areas.get(index).compareTo(area) < 0) {
			index++;
		}
		areas.add(index, area);
		counts.add(index, 0);
		weights.add(index, Mass.ZERO);
		return index;
	}

	public void add(ZipArea area) {
		addArea(area);
	}

	public int size() {
		return areas.size();
	}

	public int getRowCount() {
		return size();
	}

	public ZipArea getArea(int index) {
		return areas.get(index);
	}

	public ZipArea get(int index) {
		return getArea(index);
	}

	/**
	 * The area of a row; the item lists of forms name it by its description.
	 */
	public ZipArea getItem(int index) {
		return getArea(index);
	}

	public List<ZipArea> getItems() {
		return new ArrayList<>(areas);
	}

	public List<ZipArea> getSelectedAreas() {
		return getItems();
	}

	public int getCount(int index) {
		return counts.get(index);
	}

	public int getQuantity(int index) {
		return getCount(index);
	}

	public void setCount(int count, int index) {
		counts.set(index, count);
	}

	public Mass getWeight(int index) {
		return weights.get(index);
	}

	/**
	 * The value of a row on the forms is its weight.
	 */
	public Mass getItemValue(int index) {
		return getWeight(index);
	}

	public void setWeight(Mass weight, int index) {
		weights.set(index, weight);
	}

	public int getTotalCount() {
		int total = 0;
		for (int count : counts) {
			total += count;
		}
		return total;
	}

	public Mass getTotalWeight() {
		Mass total = Mass.ZERO;
		for (Mass weight : weights) {
			total = total.add(weight);
		}
		return total;
	}

	public Mass getTotalValue() {
		return getTotalWeight();
	}

	/**
	 * Binds the rows as the container plan of a delivery is stored: a list "ziele" of entries
	 * with target, pallets (the count) and weight.
	 */
	@Override
	public Adjustable readFrom(ValueReader reader) {
		List<DestinationEntry> entries = new ArrayList<>();
		for (int i = 0; i < size(); i++) {
			DestinationEntry entry = new DestinationEntry();
			entry.setTarget(getArea(i));
			entry.setPallets(getCount(i));
			entry.setWeight(getWeight(i));
			entries.add(entry);
		}
		entries = reader.read(entries, "ziele", DestinationEntry.class);
		if (reader.isReading() && entries != null) {
			areas.clear();
			counts.clear();
			weights.clear();
			for (DestinationEntry entry : entries) {
				int index = addArea(ZipArea.of(entry.getTarget().getName()));
				setCount(entry.getPallets(), index);
				setWeight(entry.getWeight(), index);
			}
		}
		return this;
	}
}

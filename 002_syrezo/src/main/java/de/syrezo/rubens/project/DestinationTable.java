package de.syrezo.rubens.project;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ConfigurableProduct;
import de.syrezo.rubens.storage.xml.ReadException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sequential data structure for a destination table of a bundle
 * consisting of entries with destination, pallet capacity, weight and sort grades.
 */
public class DestinationTable implements ConfigurableProduct {

	// Constants
	private static final int VERSION = 1;

	/**
	 * Kept sorted by target through indexOfTarget.
	 */
	private List<DestinationEntry> entries = new ArrayList<>(107);
	private final boolean inclusive;

	public DestinationTable() {
		this(false);
	}

	/**
	 * Entries are rebuilt through indexOfTarget, so they get fresh DestinationEntry objects in
	 * sorted order.
	 */
	public DestinationTable(DestinationTable prototype) {
		this.inclusive = prototype.inclusive;
		for (int i = 0; i < prototype.getEntryCount(); ++i) {
			int index = indexOfTarget(prototype.getTarget(i));
			setPalletCount(prototype.getPalletCount(i), index);
			setBundle(prototype.getBundle(i), index);
			setWeight(prototype.getWeight(i), index);
			setSortGrade(prototype.getSortGrade(i), index);
		}
	}

	/**
	 * Constructor for inclusive table addressing.
	 *
	 * @param inclusive if <code>true</code> this table is used for inclusive destination addressing.
	 */
	public DestinationTable(boolean inclusive) {
		this.inclusive = inclusive;
	}

	/**
	 * @return <code>true</code> if this table is the basis for the inclusive addressing approach.
	 */
	public boolean isInclusive() {
		return inclusive;
	}

	/**
	 * Retrieve the index of a given target in this table
	 * or add a new one if it does not exist, yet.
	 *
	 * @param target search item
	 * @return table index of the one matching table entry or a new one
	 */
	public int indexOfTarget(Region target) {
		// A miss appends and re-sorts. Indices obtained earlier may then be stale, so the new
		// index is looked up again after sorting.
		for (int i = 0; i < entries.size(); ++i) {
			if (entries.get(i).getTarget().equals(target)) {
				return i;
			}
		}
		DestinationEntry entry = new DestinationEntry();
		entry.setTarget(target);
		entries.add(entry);
		Collections.sort(entries);
		return findTargetIndex(target);
	}

	/**
	 * @return number of the entries of this location table.
	 */
	public int getEntryCount() {
		return entries.size();
	}

	/**
	 * Remove the specified entry.
	 *
	 * @param index entry index
	 */
	public void removeEntry(int index) {
		// Later indices shift down by one.
		entries.remove(index);
	}

	/**
	 * Find the index of a certain entry by target.
	 *
	 * @param target the target to find.
	 * @return the index or -1 if there is no entry for that specific target.
	 */
	public int findTargetIndex(Region target) {
		for (int i = 0; i < entries.size(); ++i) {
			if (entries.get(i).getTarget().equals(target)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Retrieve target for a certain entry.
	 *
	 * @param index array index
	 * @return the target
	 */
	public Region getTarget(int index) {
		return entries.get(index).getTarget();
	}

	/**
	 * Set the number of pallets for a certain entry.
	 *
	 * @param pallets number of pallets
	 * @param index array index
	 */
	public void setPalletCount(int pallets, int index) {
		entries.get(index).setPallets(pallets);
	}

	/**
	 * Retrieve the pallet count from a certain entry.
	 *
	 * @param index array index
	 * @return the pallet count
	 */
	public int getPalletCount(int index) {
		return entries.get(index).getPallets();
	}

	/**
	 * Set the amount of bundles or containers for a certain entry.
	 *
	 * @param amount number of bundles or container
	 * @param index array index
	 */
	public void setBundle(String amount, int index) {
		entries.get(index).setBundle(amount);
	}

	/**
	 * Retrieve the amount of bundles or container.
	 *
	 * @param index array index
	 * @return the amount
	 */
	public String getBundle(int index) {
		return entries.get(index).getBundle();
	}

	/**
	 * Set the total weight for a certain entry.
	 *
	 * @param weight the total weight
	 * @param index array index
	 */
	public void setWeight(Mass weight, int index) {
		entries.get(index).setWeight(weight);
	}

	/**
	 * Retrieve the total weight.
	 *
	 * @param index array index
	 * @return the total weight
	 */
	public Mass getWeight(int index) {
		return entries.get(index).getWeight();
	}

	/**
	 * Set the sort grades for a certain entry.
	 *
	 * @param sortGrade sort grades
	 * @param index array index
	 */
	public void setSortGrade(String sortGrade, int index) {
		entries.get(index).setSortGrade(sortGrade);
	}

	/**
	 * Retrieve the sort grades.
	 *
	 * @param index array index
	 * @return the sort grades
	 */
	public String getSortGrade(int index) {
		return entries.get(index).getSortGrade();
	}

	@Override
	public int getVersion() {
		return VERSION;
	}

	@Override
	public ConfigResult readFields(ConfigValueReader reader) throws ReadException {
		// Only version 0 reads the old key; every other version reads "ziele". Read entries are
		// not re-sorted.
		switch (reader.getFormatVersion()) {
			case 0:
				// Migrate old lead region table configuration data
				entries = reader.read(entries, "leitregionen", DestinationEntry.class);
				break;
			default:
				entries = reader.read(entries, "ziele", DestinationEntry.class);
				break;
		}
		return this;
	}

	public List<Region> getTargets() {
		List<Region> result = new ArrayList<>(entries.size());
		for (int i = 0; i < entries.size(); ++i) {
			result.add(entries.get(i).getTarget());
		}
		return result;
	}

	/**
	 * Every entry's weight must be non-null for add.
	 */
	public Mass getTotalWeight() {
		Mass weight = Mass.ZERO;
		for (int i = 0; i < getEntryCount(); ++i) {
			weight = weight.add(getWeight(i));
		}
		return weight;
	}

	public int getTotalPallets() {
		int moos = 0;
		for (int i = 0; i < getEntryCount(); ++i) {
			moos += getPalletCount(i);
		}
		return moos;
	}
}

package de.syrezo.rubens.project;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

/**
 * Entry of the destination table.
 */
public class DestinationEntry implements ConfigResult, Adjustable, Comparable {

	// Entry properties
	private Region target;
	private int pallets;
	private String bundle;
	private Mass weight = Mass.ZERO;
	private String sortGrade;

	@Override
	public ConfigResult readFields(ConfigValueReader reader) {
		// The target is stored by name and rebuilt with Region.fromString.
		target = Region.fromString( reader.read(target != null ? target.getName() : null, "ziel") );
		pallets = reader.read(Integer.valueOf(pallets), "paletten");
		bundle = reader.read(bundle, "bunde-behaelter");
		// Stored as kilograms; a null weight is passed to the reader as null.
		Double w = reader.read(weight == null ? null : Double.valueOf(weight.kilograms().doubleValue()), "gewicht");
		weight = Mass.ofKilograms(w);
		sortGrade = reader.read(sortGrade, "sortiergrad");
		return this;
	}

	/**
	 * The same values for the project files of the other part.
	 */
	@Override
	public Adjustable readFrom(ValueReader reader) {
		target = Region.fromString(reader.read(target != null ? target.getName() : null, "ziel"));
		pallets = reader.read(Integer.valueOf(pallets), "paletten");
		bundle = reader.read(bundle, "bunde-behaelter");
		Double w = reader.read(weight == null ? null : Double.valueOf(weight.kilograms().doubleValue()), "gewicht");
		weight = Mass.ofKilograms(w);
		sortGrade = reader.read(sortGrade, "sortiergrad");
		return this;
	}

	/**
	 * Compare this table entry to another by target.
	 */
	public int compareByTarget(DestinationEntry other) {
		return target.compareTo(other.target);
	}


	/**
	 * Retrieve the amount of bundles or container.
	 *
	 * @return the amount
	 */
	public String getBundle() {
		return bundle;
	}

	/**
	 * Set the amount of bundles or container for a certain entry.
	 *
	 * @param newBundle bundles or container amount for entry
	 */
	public void setBundle(String newBundle) {
		bundle = newBundle;
	}

	/**
	 * Retrieve the total weight.
	 *
	 * @return the total weight
	 */
	public Mass getWeight() {
		return weight;
	}

	/**
	 * Set the total weight for this entry.
	 *
	 * @param newWeight total weight for this entry
	 */
	public void setWeight(Mass newWeight) {
		// Accepts null, which DestinationTable.getTotalWeight then adds.
		weight = newWeight;
	}

	/**
	 * @return the target region
	 */
	public Region getTarget() {
		return target;
	}

	/**
	 * Set the target region.
	 *
	 * @param newTarget target region for this entry
	 */
	public void setTarget(Region newTarget) {
		target = newTarget;
	}

	/**
	 * @return number of pallets.
	 */
	public int getPallets() {
		return pallets;
	}

	/**
	 * Set the number of pallets for this entry.
	 *
	 * @param newPallets pallet capacity for this entry
	 */
	public void setPallets(int newPallets) {
		pallets = newPallets;
	}

	/**
	 * @return sort grades.
	 */
	public String getSortGrade() {
		return sortGrade;
	}

	/**
	 * Set the sort grades.
	 *
	 * @param newSortGrade sort grades
	 */
	public void setSortGrade(String newSortGrade) {
		sortGrade = newSortGrade;
	}

	@Override
	public int compareTo(Object o) {
		return compareByTarget((DestinationEntry) o);
	}
}

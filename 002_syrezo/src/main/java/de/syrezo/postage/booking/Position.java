package de.syrezo.postage.booking;

import de.syrezo.franking.fee.Region;
import de.syrezo.booking.Destinations;
import de.syrezo.booking.EnclosureRef;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One position of a shipment: the items of one title for one country, with their count, weight,
 * dimensions, enclosures and destinations. The index is the position's slot in the shipment
 * counts of a consignment.
 */
public class Position extends ObservableBean implements ShipmentEntry {

	public static final String QUANTITY = "quantity";

	private int index;
	private String name;
	private Region country;
	private int count;
	private Mass weight;
	private ItemDimensions dimensions;
	private ProductType product;
	private List<EnclosureRef> enclosures = new ArrayList<EnclosureRef>();
	private Destinations destinations;
	private boolean individual;
	/** The id of the booking shipment (press combination) the position belongs to. */
	private UUID id;

	@Override
	public UUID getId() {
		return id;
	}

	public void setId(UUID id) {
		this.id = id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String old = this.name;
		this.name = name;
		firePropertyChange("name", old, name);
	}

	public Region getCountry() {
		return country;
	}

	public void setCountry(Region country) {
		this.country = country;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Fires "quantity", which the groups of the press positions follow.
	 */
	public void setCount(int count) {
		int old = this.count;
		this.count = count;
		firePropertyChange(QUANTITY, old, count);
	}

	public Mass getWeight() {
		return weight;
	}

	/**
	 * Free while no weight is fixed for the position.
	 */
	public boolean isFree() {
		return weight == null;
	}

	public void setWeight(Mass weight) {
		Mass old = this.weight;
		this.weight = weight;
		firePropertyChange("weight", old, weight);
	}

	public ItemDimensions getDimensions() {
		return dimensions;
	}

	public void setDimensions(ItemDimensions dimensions) {
		this.dimensions = dimensions;
	}

	public ProductType getProduct() {
		return product;
	}

	public void setProduct(ProductType product) {
		this.product = product;
	}

	/**
	 * Never null; an empty list means the position has no enclosures.
	 */
	public List<EnclosureRef> getEnclosures() {
		return enclosures;
	}

	public void setEnclosures(List<EnclosureRef> enclosures) {
		this.enclosures = enclosures == null ? new ArrayList<EnclosureRef>() : new ArrayList<EnclosureRef>(enclosures);
	}

	/**
	 * Adds the enclosure to the position unless it already has it.
	 */
	public void addEnclosure(EnclosureRef enclosure) {
		if (!enclosures.contains(enclosure)) {
			enclosures.add(enclosure);
		}
	}

	public void removeEnclosure(EnclosureRef enclosure) {
		enclosures.remove(enclosure);
	}

	public Destinations getDestinations() {
		return destinations;
	}

	public void setDestinations(Destinations destinations) {
		this.destinations = destinations;
	}

	/**
	 * The count of a position with a shipping plan results from the plan's bundles and pallets.
	 */
	public boolean isPalletized() {
		return destinations != null && destinations.size() > 0;
	}

	/**
	 * An individual position keeps its own group and is not merged with positions of equal
	 * enclosures and name.
	 */
	public boolean isIndividual() {
		return individual;
	}

	public void setIndividual(boolean individual) {
		this.individual = individual;
	}
}

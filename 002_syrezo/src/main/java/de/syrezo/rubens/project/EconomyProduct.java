/*
 * Singleton pseudo-region for the international economy product. It has no parent, includes
 * nothing, has a null identifier and reports country precision, so it can be sorted among ordinary
 * regions.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.project.order.AddressLevel;

public class EconomyProduct extends ZipArea {
	
	public static final String PRODUCT_CODE = "36999";
	public static final EconomyProduct INSTANCE = new EconomyProduct();
	
	private EconomyProduct() {
		
	}
	
	/**
	 * Returns 0 only against itself and 1 against anything else, so it sorts after every region,
	 * PriorityProduct included.
	 */
	public int compareProduct(Region o) {
		return (o instanceof EconomyProduct) ? 0 : 1;
	}

	@Override
	public String getName() {
		return "Economy";
	}

	@Override
	public String getIdentifier() {
		return null;
	}

	public String getCode() {
		return PRODUCT_CODE;
	}

	@Override
	public String getDescription() {
		return "International " + getName();
	}

	@Override
	public boolean includes(Region region) {
		return false;
	}

	@Override
	public ZipArea getParent() {
		return null;
	}

	@Override
	public String getDisplayName() {
		return getDescription();
	}

	@Override
	public String getShortName() {
		return getName();
	}

	@Override
	public String describe() {
		return getDescription();
	}

	/**
	 * An identity check is enough because the private constructor allows only INSTANCE.
	 */
	@Override
	public boolean matches(ZipArea that) {
		return that == this;
	}

	@Override
	public AddressLevel getPrecision() {
		return AddressLevel.COUNTRY;
	}
	
	@Override
	public AddressLevel getRegionType() {
		return AddressLevel.COUNTRY;
	}
	
	@Override
	public boolean isZone() {
		return true;
	}

	@Override
	public int compareTo(Object other) {
		return compareProduct((Region) other);
	}
	
}

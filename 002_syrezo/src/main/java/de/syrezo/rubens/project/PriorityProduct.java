/*
 * Singleton pseudo-region for the international priority product. It has no parent, includes
 * nothing, has a null identifier and reports country precision, so it can be sorted among ordinary
 * regions next to EconomyProduct.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.project.order.AddressLevel;

public class PriorityProduct extends ZipArea {
	
	public static final String PRODUCT_CODE = "62";
	public static final PriorityProduct INSTANCE = new PriorityProduct();
	
	private PriorityProduct() {
		
	}
	
	/**
	 * Returns -1 against EconomyProduct, which matches EconomyProduct returning 1 the other way
	 * round. Priority therefore sorts just before Economy and after every other region.
	 */
	public int compareProduct(Region o) {
		if (o instanceof PriorityProduct) {
			return 0;
		} else if (o instanceof EconomyProduct) {
			return -1;
		} else {
			return 1;
		}
	}

	@Override
	public String getName() {
		return "Priority";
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
	public boolean isRegion() {
		return true;
	}

	@Override
	public int compareTo(Object other) {
		return compareProduct((Region) other);
	}
	
}

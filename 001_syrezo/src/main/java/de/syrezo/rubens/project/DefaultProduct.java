package de.syrezo.rubens.project;

import de.syrezo.rubens.project.order.AddressLevel;

/**
 * All of Germany as a target: the parent of the routing zones, and the target of the shipments no
 * zone, region or postal code of a plan takes. It sorts after every other area.
 */
public final class DefaultProduct extends ZipArea {

	public static final DefaultProduct ROOT = new DefaultProduct();
	public static final DefaultProduct DOMESTIC = ROOT;
	public static final DefaultProduct DEFAULT = ROOT;
	public static final DefaultProduct INSTANCE = ROOT;

	private static final String NAME = "Deutschland";

	private DefaultProduct() {
	}

	@Override
	public String getDisplayName() {
		return NAME;
	}

	@Override
	public String getShortName() {
		return NAME;
	}

	@Override
	public String describe() {
		return NAME;
	}

	@Override
	public String getDescription() {
		return NAME;
	}

	/**
	 * Every German area lies in it.
	 */
	@Override
	public boolean matches(ZipArea that) {
		return that != null;
	}

	@Override
	public ZipArea getParent() {
		return null;
	}

	@Override
	public AddressLevel getPrecision() {
		return AddressLevel.COUNTRY;
	}

	@Override
	public boolean isWildcard() {
		return true;
	}

	@Override
	public int compareTo(Object o) {
		return o == this ? 0 : 1;
	}
}

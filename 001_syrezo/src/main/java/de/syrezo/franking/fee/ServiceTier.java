package de.syrezo.franking.fee;

/**
 * Delivery service tiers of press distribution. BASIC and ELN are handed over bundled by routing
 * region; SLN by its own ZIP areas; SDS carries no item list.
 */
public enum ServiceTier {

	BASIC,
	ELN,
	SLN,
	SDS;

	/**
	 * The tiers whose items go out in bundles, which share one item list.
	 */
	public boolean isBundled() {
		return this == BASIC || this == ELN;
	}

	/**
	 * The tiers that are handed over by routing region.
	 */
	public boolean isRegional() {
		return isBundled();
	}
}

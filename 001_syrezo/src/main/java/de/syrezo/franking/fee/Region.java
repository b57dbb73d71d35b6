package de.syrezo.franking.fee;

/**
 * Destination regions and transport services of the tariffs: Germany, the European and world
 * zones with their land, air and EU splits, the international economy and priority services, and
 * the extra payments (AUFZAHLUNGEN) that are billed like a region of their own.
 */
public enum Region {

	DEUTSCHLAND("Deutschland"),
	EUROPA("Europa"),
	EUROPA_LAND("Europa Land"),
	EUROPA_LUFT("Europa Luft"),
	EUROPA_EU("Europa EU"),
	EUROPA_NON_EU("Europa Nicht-EU"),
	EUROPA_LAND_EU("Europa Land EU"),
	EUROPA_LUFT_EU("Europa Luft EU"),
	EUROPA_LAND_NON_EU("Europa Land Nicht-EU"),
	EUROPA_LUFT_NON_EU("Europa Luft Nicht-EU"),
	WELT("Welt"),
	WELT_LAND("Welt Land"),
	WELT_LUFT("Welt Luft"),
	WELT_SAL("Welt SAL"),
	WELT_STANDARD("Welt Standard"),
	INTERNATIONAL("International"),
	INTERNATIONAL_EU("International EU"),
	INTERNATIONAL_NON_EU("International Nicht-EU"),
	INTERNATIONAL_ECONOMY_EU("Economy EU"),
	INTERNATIONAL_ECONOMY_NON_EU("Economy Nicht-EU"),
	INTERNATIONAL_PRIORITY_EU("Priority EU"),
	INTERNATIONAL_PRIORITY_NON_EU("Priority Nicht-EU"),
	INTERNATIONAL_PRIORITY("Priority"),
	INTERNATIONAL_ECONOMY("Economy"),
	AUFZAHLUNGEN("Aufzahlungen");

	private final String label;

	private Region(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public String getName() {
		return label;
	}

	public String getDisplayName() {
		return label;
	}

	/**
	 * The code under which the region is stored and transferred: the constant's name.
	 */
	public String getCode() {
		return name();
	}

	@Override
	public String toString() {
		return label;
	}

	/**
	 * The zone the region belongs to, whatever the transport or customs split: Europa Land and
	 * Europa Luft EU give EUROPA, Welt SAL gives WELT; the zones themselves give themselves.
	 */
	public Region getGroup() {
		return valueOf(name().split("_")[0]);
	}

	public boolean isDomestic() {
		return this == DEUTSCHLAND;
	}

	public boolean isNational() {
		return isDomestic();
	}

	/**
	 * Every destination abroad; neither Germany nor the extra payments.
	 */
	public boolean isInternational() {
		return this != DEUTSCHLAND && this != AUFZAHLUNGEN;
	}

	/**
	 * A real destination, as opposed to the extra payments.
	 */
	public boolean isValid() {
		return this != AUFZAHLUNGEN;
	}

	public boolean isAllowed() {
		return isValid();
	}

	public boolean isPriority() {
		return this == INTERNATIONAL_PRIORITY || this == INTERNATIONAL_PRIORITY_EU
				|| this == INTERNATIONAL_PRIORITY_NON_EU;
	}

	/**
	 * The standard services: Germany and the standard (economy) transport services abroad, as
	 * opposed to priority.
	 */
	public boolean isStandard() {
		return this == DEUTSCHLAND || this == WELT_STANDARD || this == INTERNATIONAL_ECONOMY || this == INTERNATIONAL_ECONOMY_EU
				|| this == INTERNATIONAL_ECONOMY_NON_EU;
	}

	public boolean isEu() {
		return name().endsWith("_EU") && !name().endsWith("_NON_EU");
	}

	/**
	 * Items to destinations inside the EU are the flagged ones of a price breakdown: they are
	 * billed with VAT.
	 */
	public boolean isFlagged() {
		return isEu();
	}

	/**
	 * Destinations abroad are billed by weight (kilo rate), Germany and the extra payments by
	 * count.
	 */
	public boolean isWeightBased() {
		return isInternational();
	}

	public boolean isCountable() {
		return !isWeightBased();
	}

	/**
	 * The extra payments carry no weight of their own; every other region bills its weight.
	 */
	public boolean isBillable() {
		return isValid();
	}
}

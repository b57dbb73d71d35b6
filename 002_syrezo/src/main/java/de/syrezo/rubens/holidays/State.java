package de.syrezo.rubens.holidays;

/**
 * The Enum State.
 */
public enum State {

	/**
	 * Each constant carries a display name and a two-letter code; Unknown uses the same text for
	 * both, so getLabel returns "unbekannt" either way.
	 */
	Schleswig_Holstein("Schleswig-Holstein", "SH"), Hamburg("Hamburg", "HH"),
	Niedersachsen("Niedersachsen", "NI"), Bremen("Bremen", "HB"),
	Nordrhein_Westfalen("Nordrhein-Westfalen", "NW"), Hessen("Hessen", "HE"),
	Rheinland_Pfalz("Rheinland-Pfalz", "RP"),
	Baden_Wuerttemberg("Baden-Württemberg", "BW"), Bayern("Bayern", "BY"),
	Saarland("Saarland", "SL"), Berlin("Berlin", "BE"),
	Brandenburg("Brandenburg", "BB"),
	Mecklenburg_Vorpommern("Mecklenburg-Vorpommern", "MV"),
	Sachsen("Sachsen", "SN"), Sachsen_Anhalt("Sachsen-Anhalt", "ST"),
	Thueringen("Thüringen", "TH"),
	/** für unbekannt. */
	Unknown("unbekannt", "unbekannt");

	/** The state name. */
	private String stateName;

	/** The state code. */
	private String stateCode;

	/**
	 * Instantiates a new state.
	 * 
	 * @param name
	 *            the name
	 * @param code
	 *            the code
	 */
	private State(String name, String code) {
		stateName = name;
		stateCode = code;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return stateName;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		// Gives, for example, "Bayern (BY)".
		return stateName + " (" + stateCode + ")";
	}

	/**
	 * Gets the code.
	 * 
	 * @return the code
	 */
	public String getCode() {
		return stateCode;
	}

	public String getLabel(boolean useCode) {
		return useCode ? getCode() : getName();
	}
}

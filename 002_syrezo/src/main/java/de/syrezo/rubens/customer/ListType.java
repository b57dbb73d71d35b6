package de.syrezo.rubens.customer;

/**
 * Dieses Enum enthält die Typen der Einlieferungslisten.
 * 
 * @category Kunden
 */
public enum ListType {

	/**
	 * Deutsche Post Einlieferungslisten
	 */
	DPEL,

	/**
	 * Dialogpost-Manager
	 */
	IPM,
	/**
	 * Manager Presse Distribution
	 */
	MPD,

	/**
	 * Andere Liste (Beschreibung wie DPEL)
	 */
	OTHER;

	/**
	 * Liefert die Beschreibung der jeweiligen Liste.
	 * 
	 * @return Beschreibung
	 */
	public String getDescription() {
		switch (this) {
		// OTHER shares the DPEL description on purpose, as the constant's doc states.
		case OTHER:
		case DPEL:
			return "Deutsche Post Einlieferungslisten";
		case IPM:
			return "Dialogpost-Manager";
		case MPD:
			return "Manager Presse Distribution";
		// This branch is reached only by a constant added without its own case. Such a constant
		// gets an empty description.
		default:
			return "";
		}
	}

}

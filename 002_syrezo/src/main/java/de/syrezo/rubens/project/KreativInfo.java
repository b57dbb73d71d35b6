package de.syrezo.rubens.project;

/**
 * The name of the advertising mail product line: Infopost, called Dialogpost from the 2019 terms
 * on.
 */
public class KreativInfo {

	private static final String INFOPOST = "Infopost";
	private static final String DIALOGPOST = "Dialogpost";

	/**
	 * The product name under the given terms; null stands for the terms in force today.
	 */
	public String getProductName(AgbPeriod period) {
		AgbPeriod p = period != null ? period : AgbPeriod.forToday();
		return p.isAtLeast(AgbPeriod.AGB_2019) ? DIALOGPOST : INFOPOST;
	}

	public String describe(AgbPeriod period) {
		return getProductName(period);
	}

	public String format(AgbPeriod period) {
		return getProductName(period);
	}
}

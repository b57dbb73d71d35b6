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

	/**
	 * The name of the product line (Infopost or Dialogpost) under the given terms.
	 */
	public String getProductLineName(AgbPeriod period) {
		return getProductName(period);
	}

	/**
	 * The name of the product under the given terms.
	 */
	public String getProductName(ProductType product, AgbPeriod period) {
		return product.getLabel(period);
	}

	/**
	 * The name of the additional service under the given terms.
	 */
	public String getFeatureName(ProductOption feature, AgbPeriod period) {
		return feature.getLabel(period);
	}

	public String describe(AgbPeriod period) {
		return getProductName(period);
	}

	public String format(AgbPeriod period) {
		return getProductName(period);
	}
}

/*
 * Overrides only the size classification of AbstractBriefChecker and leaves checkFormat and
 * serviceType to the concrete product checkers.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.rubens.project.format.ItemDimensions;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.core.ValueChecks;

/**
 * Adds GROSS (up to 20 mm and 500 g) between KOMPAKT and MAXI, and STANDARD and KOMPAKT also require the
 * minimum ratio.
 */
abstract class BriefSizeChecker extends AbstractBriefChecker {

	protected BriefSizeChecker(PostageConfig config) {
		super(config);
	}

	@Override
	protected ShipmentFormat determineFormatBySize(ItemDimensions dimensions) {
		ShipmentFormat format = null;
		// Missing thickness or weight gives null, which checkFormat turns into an exception.
		if (dimensions.thickness() == null || dimensions.weight() == null)
			return format;
		// The first match wins, in the order STANDARD, KOMPAKT, GROSS, MAXI, and weights are
		// compared as whole grams after intValue, so 20.9 g counts as 20. Example: 150 × 100 mm,
		// 12 mm and 300 g fails the first two on thickness, passes fitsBriefSize (150 + 100 + 12 =
		// 262 mm) and becomes GROSS.
		if (fitsStandardDimensions(dimensions) &&
				ValueChecks.isInRange(0.1d, dimensions.thickness().millimetres().doubleValue(), 5d) &&
				ValueChecks.isInRange(1, dimensions.weight().grams().intValue(), 20) &&
				meetsMinimumRatio(dimensions))
			format = ShipmentFormat.STANDARD;
		else if (fitsStandardDimensions(dimensions) &&
				ValueChecks.isInRange(0.1d, dimensions.thickness().millimetres().doubleValue(), 10d) &&
				ValueChecks.isInRange(1, dimensions.weight().grams().intValue(), 50) &&
				meetsMinimumRatio(dimensions))
			format = ShipmentFormat.KOMPAKT;
		else if (fitsBriefSize(dimensions) &&
				ValueChecks.isInRange(0.1d, dimensions.thickness().millimetres().doubleValue(), 20d) &&
				ValueChecks.isInRange(1, dimensions.weight().grams().intValue(), 500))
			format = ShipmentFormat.GROSS;
		else if (fitsBriefSize(dimensions) &&
				ValueChecks.isInRange(1, dimensions.weight().grams().intValue(), 2000))
			format = ShipmentFormat.MAXI;

		return format;
	}

}

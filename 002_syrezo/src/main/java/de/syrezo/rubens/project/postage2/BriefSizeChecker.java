package de.syrezo.rubens.project.postage2;

import de.syrezo.postage.catalog.DeliveryMode;
import de.syrezo.rubens.core.ValueChecks;

/**
 * Adds GROSS (up to 500 g) between KOMPAKT and MAXI, and STANDARD and KOMPAKT also require the
 * minimum ratio.
 */
abstract class BriefSizeChecker extends AbstractBriefChecker {

	protected BriefSizeChecker(PostageConfig config) {
		super(config);
	}

	@Override
	protected DeliveryMode determineFormatBySize(ParcelDimensions dimensions) {
		DeliveryMode format = null;
		if (dimensions.thickness() == null || dimensions.weight() == null)
			return format;
		// Weight is truncated to whole grams, so 20.9 g counts as 20 and 0.5 g as 0, which is
		// below the 1 g lower bound.
		if (fitsStandardDimensions(dimensions) &&
				ValueChecks.isInRange(0.1d, dimensions.thickness().millimetres().doubleValue(), 5d) &&
				ValueChecks.isInRange(1, dimensions.weight().grams().intValue(), 20) &&
				meetsMinimumRatio(dimensions))
			format = DeliveryMode.STANDARD;
		else if (fitsStandardDimensions(dimensions) &&
				ValueChecks.isInRange(0.1d, dimensions.thickness().millimetres().doubleValue(), 10d) &&
				ValueChecks.isInRange(1, dimensions.weight().grams().intValue(), 50) &&
				meetsMinimumRatio(dimensions))
			format = DeliveryMode.KOMPAKT;
		else if (fitsBriefSize(dimensions) &&
				ValueChecks.isInRange(1, dimensions.weight().grams().intValue(), 500))
			format = DeliveryMode.GROSS;
		else if (fitsBriefSize(dimensions) &&
				ValueChecks.isInRange(1, dimensions.weight().grams().intValue(), 2000))
			format = DeliveryMode.MAXI;

		return format;
	}

}

/*
 * Classifies a letter item for one product into a ShipmentFormat, and each subclass fixes the
 * product through serviceType. checkFormat first runs the shared checks inherited from
 * AbstractPostageChecker, each of which can throw ValidationException, and only then picks a
 * format. Postcards and infocards are classified by the configured postcard rule, and everything
 * else by determineFormatBySize. A null format from either path becomes an exception in
 * checkFormatAllowed.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.rubens.common.ui.ValidationException;
import de.syrezo.rubens.project.format.ItemDimensions;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.core.ValueChecks;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentType;

import java.util.EnumSet;
import java.util.Set;

public abstract class AbstractBriefChecker extends AbstractPostageChecker {

	public AbstractBriefChecker(PostageConfig config) {
		super(config);
	}

	/**
	 * Looks only at length (140 to 235 mm) and width (90 to 125 mm), and a missing side counts as
	 * not fitting.
	 */
	protected boolean fitsStandardDimensions(ItemDimensions dimensions) {
		if (dimensions.width() == null || dimensions.length() == null)
			return false;
		return ValueChecks.isInRange(140d, dimensions.length().millimetres().doubleValue(), 235d) &&
				ValueChecks.isInRange(90d, dimensions.width().millimetres().doubleValue(), 125d);
	}

	/**
	 * Reuses the national letter limits, and any format other than these three, GROSS included,
	 * gets null.
	 */
	@Override
	public ItemDimensions maxSizeOf(ShipmentFormat format) {
		switch (format) {
			case STANDARD:
				return NationalBriefChecker.standardSize2;
			case KOMPAKT:
				return NationalBriefChecker.kompaktSize2;
			case MAXI:
				return NationalBriefChecker.maxiSize2;
			default:
				return null;
		}
	}

	/**
	 * Tries the formats from smallest to largest and keeps the first that fits, e.g. a
	 * standard-sized item of 4 mm and 30 g fails STANDARD on weight and becomes KOMPAKT. Returns
	 * null when thickness or weight is missing or nothing fits.
	 */
	protected ShipmentFormat determineFormatBySize(ItemDimensions dimensions) {
		ShipmentFormat format = null;
		if (dimensions.thickness() == null || dimensions.weight() == null)
			return format;
		if (fitsStandardDimensions(dimensions) &&
				ValueChecks.isInRange(0.1d, dimensions.thickness().millimetres().doubleValue(), 5d) &&
				ValueChecks.isInRange(1d, dimensions.weight().grams().doubleValue(), 20d))
			format = ShipmentFormat.STANDARD;
		else if (fitsStandardDimensions(dimensions) &&
				ValueChecks.isInRange(0.1d, dimensions.thickness().millimetres().doubleValue(), 10d) &&
				ValueChecks.isInRange(1d, dimensions.weight().grams().doubleValue(), 50d))
			format = ShipmentFormat.KOMPAKT;
		else if (fitsBriefSize(dimensions) &&
				ValueChecks.isInRange(1d, dimensions.weight().grams().doubleValue(), 2000d))
			format = ShipmentFormat.MAXI;

		return format;
	}

	@Override
	protected ShipmentFormat checkFormat(ShipmentType shipmentType, ItemDimensions dimensions,
									   Set<ProductOption> features) throws ValidationException {

		ShipmentFormat format = null;

		// These checks run before any classification, so their order decides which message the
		// user sees first.
		checkWidthBelowLength(dimensions);
		checkThickness(dimensions);
		checkSquare(dimensions);

		checkProductRules(dimensions, shipmentType, features);

		checkUnwrapped(features, serviceType());
		checkKreativDestination(features, serviceType());

		// A postcard or infocard outside the postcard rule keeps a null format and is rejected
		// below; one inside it that fails the minimum ratio is classified as a letter.
		if (EnumSet.of(ShipmentType.POSTKARTE, ShipmentType.INFOCARD).contains(shipmentType)) {
			if (this.config.postcardRule().matches(dimensions)) {
				if (meetsMinimumRatio(dimensions)) {
					if (features.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG))
						format = ShipmentFormat.KOMPAKT;
					else
						format = ShipmentFormat.POSTKARTE;
				} else {
					format = determineFormatBySize(dimensions);
				}
			}
		} else {
			format = determineFormatBySize(dimensions);
		}

		checkFormatAllowed(format, serviceType());

		return format;
	}

	protected abstract ProductType serviceType();
}

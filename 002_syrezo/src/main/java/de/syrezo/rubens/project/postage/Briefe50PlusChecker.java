/*
 * Checker for BRIEFE_50_PLUS letters that rejects non-machinable items and maps goods-type
 * shipments to INVALID. It also caps size and weight before the BriefSizeChecker classification
 * runs.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.rubens.common.ui.ValidationException;
import de.syrezo.rubens.project.format.ItemDimensions;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.i18n.LocalizedTexts;
import de.syrezo.gtc.GtcResources;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentType;

import java.util.EnumSet;
import java.util.Set;

public class Briefe50PlusChecker extends BriefSizeChecker {

	@LocalizedTexts(group = "fmterr")
	private interface ErrorMessages {
		String briefe50PlusEnabledForAutomation();
	}

	/**
	 * Kept separate from the base class's message interface, which is private there.
	 */
	private static final ErrorMessages messages3 = GtcResources.get(ErrorMessages.class);

	public Briefe50PlusChecker(PostageConfig config) {
		super(config);
	}

	@Override
	protected ProductType serviceType() {
		return ProductType.BRIEFE_50_PLUS;
	}

	@Override
	protected ShipmentFormat checkFormat(ShipmentType shipmentType, ItemDimensions dimensions,
									   Set<ProductOption> features) throws ValidationException {
		// items that are not machine-processable are rejected
		if (!CollectionUtils.isNullOrEmpty(features) && features.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG))
			throw new ValidationException(messages3.briefe50PlusEnabledForAutomation());
		// These types return INVALID before any dimension check, so validationError reports no
		// message for them.
		if (EnumSet.of(ShipmentType.WARENSENDUNG, ShipmentType.SACHET, ShipmentType.WARENPROBE)
				.contains(shipmentType))
			return ShipmentFormat.INVALID;

		return super.checkFormat(shipmentType, dimensions, features);
	}

	@Override
	protected ShipmentFormat determineFormatBySize(ItemDimensions dimensions) {
		// The caps compare truncated whole units, so 30.9 mm counts as 30. Beyond them INVALID is
		// returned rather than null, and checkFormatAllowed lets that pass. Within them MAXI is
		// still reached for thick items, e.g. 300 × 200 mm, 25 mm and 400 g fails GROSS on
		// thickness and becomes MAXI.
		if (dimensions.weight().grams().intValue() <= 500
				&& dimensions.length().millimetres().intValue() <= 353
				&& dimensions.width().millimetres().intValue() <= 250
				&& dimensions.thickness().millimetres().intValue() <= 30)
			return super.determineFormatBySize(dimensions);
		else
			return ShipmentFormat.INVALID;
	}


}

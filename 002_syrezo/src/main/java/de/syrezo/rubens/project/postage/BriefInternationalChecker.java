/*
 * Checks letter items for BRIEF_INTERNATIONAL, using the size classes from BriefSizeChecker and
 * the order of checks in AbstractBriefChecker.checkFormat.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.rubens.common.ui.ValidationException;
import de.syrezo.rubens.project.format.ItemDimensions;

import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentType;

import java.util.Set;

class BriefInternationalChecker extends BriefSizeChecker {

	public BriefInternationalChecker(PostageConfig config) {
		super(config);
	}

	@Override
	protected ProductType serviceType() {
		// checkUnwrapped and checkKreativDestination test against this product, so any item with
		// UMHUELLUNGSLOS or KREATIV is rejected.
		return ProductType.BRIEF_INTERNATIONAL;
	}

	/**
	 * INFOCARD items are checked with the postcard rules, not the infocard ones. Everything else
	 * follows the base class.
	 */
	@Override
	protected void checkProductRules(ItemDimensions dimensions, ShipmentType shipmentType, Set<ProductOption> features)
			throws ValidationException {
		if (ShipmentType.INFOCARD.equals(shipmentType)) {
			// KREATIV has no effect here, since checkPostcard applies the postcard weight-per-area
			// limit whatever the features are.
			checkPostcard(dimensions);
		} else {
			super.checkProductRules(dimensions, shipmentType, features);
		}
	}

}

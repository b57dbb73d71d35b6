package de.syrezo.rubens.project.postage2;

import de.syrezo.rubens.project.Product;
import de.syrezo.rubens.project.ProductFeature;
import de.syrezo.rubens.project.ShipmentType;

import java.util.Set;

class BriefInternationalChecker extends BriefSizeChecker {

	public BriefInternationalChecker(PostageConfig config) {
		super(config);
	}

	@Override
	protected Product serviceType() {
		return Product.BRIEF_INTERNATIONAL;
	}

	/**
	 * INFOCARD items are checked with the postcard rules, not the infocard ones. Everything else
	 * follows the base class.
	 */
	@Override
	protected void checkProductRules(ParcelDimensions dimensions, ShipmentType shipmentType, Set<ProductFeature> features)
			throws ValidationException {
		if (ShipmentType.INFOCARD.equals(shipmentType)) {
			checkPostcard(dimensions);
		} else {
			super.checkProductRules(dimensions, shipmentType, features);
		}
	}

}

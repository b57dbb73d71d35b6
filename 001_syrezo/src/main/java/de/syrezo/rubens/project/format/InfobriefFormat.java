package de.syrezo.rubens.project.format;

import de.syrezo.rubens.project.ProductType;

/**
 * Implements the rules for shipping a letter.
 */
class InfobriefFormat extends BaseLetterRule {

	public InfobriefFormat(final TariffLimits pricing) {
		super(pricing);
	}

	/**
	 * Only the product type differs; all checks come from BaseLetterRule.
	 */
	@Override
	protected ProductType getProductType() {
		return ProductType.INFOBRIEF_INTERNATIONAL;
	}
}

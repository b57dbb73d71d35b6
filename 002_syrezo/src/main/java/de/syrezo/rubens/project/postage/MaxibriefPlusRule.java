/*
 * Size rule for MAXIBRIEF_PLUS: when width, length and thickness sum to at most 900 mm, the item
 * is checked against maxibriefLargeSize plus the width-below-length and small-square tests;
 * otherwise the ExcludingSizeRule range applies.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.rubens.project.format.ItemDimensions;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Length;

class MaxibriefPlusRule extends AbstractPostageChecker.ExcludingSizeRule {

	final NationalBriefChecker outer;

	MaxibriefPlusRule(NationalBriefChecker outer, ShipmentFormat format, ItemDimensions minSize, ItemDimensions maxSize) {
		// The qualified super call is needed because ExcludingSizeRule is an inner class of the
		// checker.
		outer.super(format, minSize, maxSize);
		this.outer = outer;
	}

	@Override
	public boolean matches(ItemDimensions dimensions) {
		if (dimensions.width().add(dimensions.length()).add(dimensions.thickness()).isAtMost(Length.ofMillimetres(900)))
			// checked against the maxibrief large size, must not be square
			return dimensions.isAtLeast(minSize) &&
					NationalBriefChecker.maxibriefLargeSize.isAtLeast(dimensions) &&
					AbstractPostageChecker.isWidthLessThanLength(dimensions) &&
					!outer.isSquare(dimensions);
		else
			return super.matches(dimensions);
	}
}

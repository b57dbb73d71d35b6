package de.syrezo.rubens.project.postage;

import de.syrezo.quantity.Length;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.format.SizeRange;
import de.syrezo.rubens.project.format.TariffLimits;

/**
 * The size and weight limits the letter checkers apply, read from the limit set of a terms
 * version (TariffLimits and its per-version subclasses).
 */
public class PostageConfig {

	private final TariffLimits limits;

	public PostageConfig(TariffLimits limits) {
		this.limits = limits;
	}

	/**
	 * The thickest a postcard or infocard may be.
	 */
	public Length maxThickness() {
		return limits.getPriceA();
	}

	/**
	 * The sizes a postcard may have.
	 */
	public SizeRange postcardRule() {
		return limits.getStandardRange();
	}

	/**
	 * Square items are refused up to this side length.
	 */
	public Length quadraticMinSize() {
		return limits.getStandardPrice();
	}

	/**
	 * The least length of an item as a multiple of its width.
	 */
	public Number minimumRatio() {
		return limits.getFactor();
	}

	public boolean fitsPostcardWeightPerArea(ItemDimensions dimensions) {
		return limits.isWithinDensity(dimensions);
	}

	public boolean fitsInfocardWeightPerArea(ItemDimensions dimensions, boolean kreativ) {
		return limits.isValidWeight(dimensions, kreativ);
	}

	/**
	 * Kreativ items of a national product.
	 */
	public SizeRange kreativStandardRule() {
		return limits.getBriefRange();
	}

	/**
	 * Kreativ items of an international product.
	 */
	public SizeRange kreativGrossRule() {
		return limits.getNationalRange();
	}

	public SizeRange infocardStandardRule() {
		return limits.getInfopostRange();
	}

	public SizeRange infocardGrossRule() {
		return limits.getCatalogRange();
	}

	public SizeRange kreativInfocardStandardRule() {
		return limits.getPostwurfRange();
	}

	public SizeRange kreativInfocardGrossRule() {
		return limits.getInternationalRange();
	}
}

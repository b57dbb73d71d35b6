/*
 * Shared base for the postage checkers, which answers the PostageCalculator questions by running
 * the subclass's checkFormat; that method either returns a ShipmentFormat or throws
 * ValidationException. determineFormat maps the exception to INVALID and validationError maps it
 * to its message, so both run the same checks. The protected check methods throw with texts from
 * the fmterr group. The size rules and helpers read their limits from the PostageConfig given to
 * the constructor, which subclasses share through the config field.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.rubens.common.ui.ValidationException;
import de.syrezo.rubens.project.format.ItemDimensions;

import de.syrezo.common.i18n.LocalizedTexts;
import de.syrezo.gtc.GtcResources;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.KreativInfo;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentType;

import java.util.EnumSet;
import java.util.Set;

/**
 * This class implements all format rules for a single item.
 */
public abstract class AbstractPostageChecker implements PostageCalculator {

	/**
	 * Matches when the dimensions lie between minSize and maxSize, both ends included, as judged
	 * by ItemDimensions.isAtLeast.
	 */
	protected static class SizeRule implements FormatRule {

		final ShipmentFormat format;
		final ItemDimensions minSize;
		final ItemDimensions maxSize;

		/**
		 * The assert is checked only when assertions are enabled and requires maxSize to be at
		 * least minSize.
		 */
		protected SizeRule(ShipmentFormat format, ItemDimensions minSize, ItemDimensions maxSize) {
			assert maxSize.isAtLeast(minSize);
			this.format = format;
			this.minSize = minSize;
			this.maxSize = maxSize;
		}

		@Override
		public boolean matches(ItemDimensions dimensions) {
			return dimensions.isAtLeast(this.minSize) && this.maxSize.isAtLeast(dimensions);
		}

		@Override
		public ShipmentFormat format() {
			return format;
		}

	}

	/**
	 * Reference size that sizeOf returns for GROSS.
	 */
	public static final ItemDimensions grossSize = ItemDimensions.of(324d, 229d, 7d, 250d);

	/**
	 * Kept non-static so matches can call the enclosing checker's isSquare with its config; a
	 * subclass declared elsewhere must be created with an enclosing instance, as MaxibriefPlusRule
	 * does.
	 */
	protected class ExcludingSizeRule extends SizeRule {
		protected ExcludingSizeRule(ShipmentFormat format, ItemDimensions minSize, ItemDimensions maxSize) {
			super(format, minSize, maxSize);
		}

		@Override
		public boolean matches(ItemDimensions dimensions) {
			// Adds the small-square exclusion to the plain range test of SizeRule.
			return (dimensions.isAtLeast(this.minSize) && this.maxSize.isAtLeast(dimensions))
					& !isSquare(dimensions);
		}

		@Override
		public ShipmentFormat format() {
			return this.format;
		}
	}

	/**
	 * Compares length with width times the configured ratio, e.g. with a ratio of 1.4 an item 100
	 * mm wide needs at least 140 mm of length. Length and width must both be present, as neither
	 * is checked for null here.
	 */
	protected boolean meetsMinimumRatio(ItemDimensions dimensions) {
		return dimensions.length().millimetres().doubleValue() >= dimensions.width().multiply(this.config.minimumRatio()).millimetres().doubleValue();
	}

	/**
	 * Only items whose width equals their length and is below quadraticMinSize count as square;
	 * larger squares and input lacking a side give false.
	 */
	protected boolean isSquare(ItemDimensions dimensions) {
		if (dimensions == null || dimensions.width() == null || dimensions.length() == null)
			return false;
		return dimensions.width().equals(dimensions.length())
				&& dimensions.width().isLessThan(config.quadraticMinSize());
	}

	/**
	 * The message carries the configured minimum side in centimetres.
	 */
	protected final void checkSquare(ItemDimensions dimensions) throws ValidationException {
		if (isSquare(dimensions)) {
			throw new ValidationException(messages.quadraticItemsMinSize(
					config.quadraticMinSize().centimetres().doubleValue()));
		}
	}

	private final boolean fitsWeightPerArea(ItemDimensions dimensions) {
		return config.fitsPostcardWeightPerArea(dimensions);
	}

	protected final boolean fitsInfocardWeight(ItemDimensions dimensions, boolean kreativ) {
		return config.fitsInfocardWeightPerArea(dimensions, kreativ);
	}

	/**
	 * Also fails when length or width is missing, while equal width and length pass because the
	 * test is length.isAtLeast(width).
	 */
	protected void checkWidthBelowLength(ItemDimensions dimensions) throws ValidationException {
		if (!isWidthLessThanLength(dimensions))
			throw new ValidationException(messages.itemWidthMustBeLessThanLength());
	}

	/**
	 * Hook called by the subclasses' checkFormat; other shipment types pass without checks here,
	 * and NationalBriefChecker overrides it for infocards.
	 */
	protected void checkProductRules(ItemDimensions dimensions, ShipmentType shipmentType, Set<ProductOption> features)
			throws ValidationException {
		if (ShipmentType.POSTKARTE.equals(shipmentType)) {
			checkPostcard(dimensions);
		} else if (ShipmentType.INFOCARD.equals(shipmentType)) {
			checkInfocard(dimensions, features.contains(ProductOption.KREATIV));
		}
	}

	/**
	 * A missing thickness skips the thickness limit, but the weight-per-area test still runs
	 * through the config.
	 */
	protected final void checkPostcard(ItemDimensions dimensions) throws ValidationException {
		if (dimensions.thickness() != null && dimensions.thickness().isGreaterThan(config.maxThickness()))
			throw new ValidationException(messages.postcardMaxThickness(
					config.maxThickness().millimetres().doubleValue()));
		if (!fitsWeightPerArea(dimensions))
			throw new ValidationException(messages.postcardWeightPerAreaInvalid());
	}

	/**
	 * Same as checkPostcard with infocard texts, except that the weight-per-area test depends on
	 * whether the item is KREATIV.
	 */
	protected final void checkInfocard(ItemDimensions dimensions, boolean kreativ) throws ValidationException {
		if (dimensions.thickness() != null && dimensions.thickness().isGreaterThan(config.maxThickness()))
			throw new ValidationException(messages.infocardMaxThickness(
					config.maxThickness().millimetres().doubleValue()));
		if (!fitsInfocardWeight(dimensions, kreativ))
			throw new ValidationException(messages.infocardWeightPerAreaInvalid());
	}

	/**
	 * Static so MaxibriefPlusRule can call it directly; any missing value yields false.
	 */
	protected static boolean isWidthLessThanLength(ItemDimensions dimensions) {
		if (dimensions == null)
			return false;
		if (dimensions.length() == null || dimensions.width() == null)
			return false;
		return dimensions.length().isAtLeast(dimensions.width());
	}

	/**
	 * Returns quietly when width or thickness is missing, leaving those items to the other checks.
	 */
	protected void checkThickness(ItemDimensions dimensions) throws ValidationException {
		if (dimensions == null || dimensions.width() == null || dimensions.thickness() == null)
			return;
		if (dimensions.width().isLessThan(dimensions.thickness()))
			throw new ValidationException(messages.itemThicknessMustBeLessThanWidth());
	}

	/**
	 * Checks only KREATIV items that have both length and width. National products match the standard rule, international ones the gross rule; a product that is both
	 * must match both.
	 */
	protected void checkKreativDimensions(ItemDimensions dimensions, Set<ProductOption> features, ProductType product) throws ValidationException {
		if (!features.contains(ProductOption.KREATIV))
			return;
		if (dimensions == null || dimensions.length() == null || dimensions.width() == null)
			return;
		if (product.isNational() && !config.kreativStandardRule().matches(dimensions))
			throw new ValidationException(messages.itemDimensionsInvalidForKreativ(
					product.format((AgbPeriod) null)));
		if (product.isInternational() && !config.kreativGrossRule().matches(dimensions))
			throw new ValidationException(messages.itemDimensionsInvalidForKreativ(
					product.format((AgbPeriod) null)));
	}

	/**
	 * Only INFOCARD gets a real format here: the unbraced else-if chain below belongs entirely to
	 * the first test, so every other shipment type returns INVALID. KREATIV infocards use their
	 * own rules without the ratio test, other infocards also need the ratio, and an infocard
	 * matching none throws.
	 */
	protected ShipmentFormat determineStandardFormat(ShipmentType shipmentType, ItemDimensions dimensions, Set<ProductOption> features) throws ValidationException {
		ShipmentFormat format = ShipmentFormat.INVALID;
		if (shipmentType.equals(ShipmentType.INFOCARD))
			if (features.contains(ProductOption.KREATIV))
				if (config.kreativInfocardStandardRule().matches(dimensions) && fitsInfocardWeight(dimensions, true))
					format = ShipmentFormat.STANDARD;
				else if (config.kreativInfocardGrossRule().matches(dimensions) && fitsInfocardWeight(dimensions, true))
					format = ShipmentFormat.GROSS;
				else
					throw new ValidationException(messages.itemDimensionsInvalidForInfocardKreativ());
			else if (config.infocardStandardRule().matches(dimensions) && fitsInfocardWeight(dimensions, false) &&
					meetsMinimumRatio(dimensions))
				format = ShipmentFormat.STANDARD;
			else if (config.infocardGrossRule().matches(dimensions) && fitsInfocardWeight(dimensions, false) &&
					meetsMinimumRatio(dimensions))
				format = ShipmentFormat.GROSS;
			else
				throw new ValidationException(messages.itemDimensionsInvalidForInfocard());
		// Items flagged NICHT_AUTOMATIONSFAEHIG move from STANDARD up to GROSS, whichever branch
		// set STANDARD.
		if (ShipmentFormat.STANDARD.equals(format) && features.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG))
			format = ShipmentFormat.GROSS;

		return format;
	}

	/**
	 * UMHUELLUNGSLOS is accepted only for INFOPOST_NATIONAL, and the message names that product.
	 */
	protected void checkUnwrapped(Set<ProductOption> features, ProductType product) throws ValidationException {
		if (features.contains(ProductOption.UMHUELLUNGSLOS) && !ProductType.INFOPOST_NATIONAL.equals(product))
			throw new ValidationException(messages.unwrappedItemsOnlyAs(
					ProductType.INFOPOST_NATIONAL.format((AgbPeriod) null)));
	}

	protected void checkKreativDestination(Set<ProductOption> features, ProductType product) throws ValidationException {
		if (features.contains(ProductOption.KREATIV)) {
			// KREATIV is accepted only for these four products; the message carries the name
			// produced by a new KreativInfo.
			Set<ProductType> allowedServices = EnumSet.of(
					ProductType.INFOPOST_NATIONAL,
					ProductType.KATALOGEINZELVERSAND,
					ProductType.INFOBRIEF_NATIONAL,
					ProductType.INFOPOST_INTERNATIONAL);
			if (!allowedServices.contains(product)) {
				KreativInfo kreativInfo = new KreativInfo();
				String productName = kreativInfo.format(null);
				throw new ValidationException(messages.kreativOnlyAs(productName));
			}
		}
	}

	/**
	 * Only null is rejected, so an INVALID returned by a subclass passes through as the result.
	 */
	protected void checkFormatAllowed(ShipmentFormat format, ProductType product) throws ValidationException {
		if (format == null) {
			throw new ValidationException(this.messages.itemDimensionsInvalidFor(
					product.format((AgbPeriod) null)));
		}
	}

	private static final ItemDimensions postcardSize = ItemDimensions.of(148d, 105d, 1d, 5d);
	private static final ItemDimensions maxibriefPlusSize = ItemDimensions.of(353d, 250d, 50d, 1500d);

	/**
	 * Needs length 140 to 600 mm, width at least 90 mm, and length plus width plus thickness at
	 * most 900 mm, e.g. 353 + 250 + 50 = 653 passes but 600 + 300 + 20 = 920 fails. Any missing
	 * value gives false, and weight is not considered.
	 */
	protected boolean fitsBriefSize(ItemDimensions dimensions) {
		if (dimensions.width() == null || dimensions.length() == null || dimensions.thickness() == null)
			return false;
		return dimensions.length().millimetres().doubleValue() >= 140d &&
				dimensions.width().millimetres().doubleValue() >= 90d &&
				dimensions.length().millimetres().doubleValue() <= 600d &&
				dimensions.length().add(dimensions.width()).add(dimensions.thickness()).millimetres().doubleValue() <= 900d;
	}

	/**
	 * Set by the constructor and read by the checks and rule helpers here and in the subclasses.
	 */
	protected PostageConfig config;

	public AbstractPostageChecker(PostageConfig config) {
		this.config = config;
	}

	/**
	 * Texts for the ValidationExceptions thrown in this class, fetched once through GtcResources
	 * under the fmterr group.
	 */
	@LocalizedTexts(group = "fmterr")
	private interface ErrorMessages {
		String quadraticItemsMinSize(double cm);

		String itemWidthMustBeLessThanLength();

		String postcardMaxThickness(double mm);

		String postcardWeightPerAreaInvalid();

		String infocardMaxThickness(double mm);

		String infocardWeightPerAreaInvalid();

		String itemThicknessMustBeLessThanWidth();

		String itemDimensionsInvalidForKreativ(String productName);

		String itemDimensionsInvalidForInfocardKreativ();

		String itemDimensionsInvalidForInfocard();

		String unwrappedItemsOnlyAs(String productName);

		String kreativOnlyAs(String productName);

		String itemDimensionsInvalidFor(String productName);
	}

	private static final ErrorMessages messages = GtcResources.get(ErrorMessages.class);

	/**
	 * STANDARD has no fixed size here, so ItemDimensions.ZERO is returned for it.
	 */
	private static final ItemDimensions standardSize = ItemDimensions.ZERO;
	/**
	 * Reference sizes for KOMPAKT and MAXI used by sizeOf.
	 */
	private static final ItemDimensions kompaktSize = ItemDimensions.of(220d, 110d, 7d, 30d);
	private static final ItemDimensions maxiSize = ItemDimensions.of(353d, 250d, 25d, 750d);

	/**
	 * Only ValidationException becomes INVALID; any other exception from checkFormat propagates.
	 */
	@Override
	public ShipmentFormat determineFormat(ShipmentType shipmentType, ItemDimensions dimensions, Set<ProductOption> features) {

		try {
			return checkFormat(shipmentType, dimensions, features);
		} catch (ValidationException e) {
			return ShipmentFormat.INVALID;
		}
	}

	/**
	 * An empty string means checkFormat threw nothing, which includes subclasses that return
	 * INVALID without an exception, such as NationalBriefChecker for WARENSENDUNG.
	 */
	@Override
	public String validationError(ShipmentType shipmentType, ItemDimensions dimensions, Set<ProductOption> features) {
		try {
			checkFormat(shipmentType, dimensions, features);
		} catch (ValidationException e) {
			return e.getMessage();
		}
		return "";
	}

	/**
	 * Formats without a reference size, such as INVALID, give null, and a null format throws
	 * NullPointerException in the switch.
	 */
	@Override
	public ItemDimensions sizeOf(ShipmentFormat format) {
		switch (format) {
			case STANDARD:
				return standardSize;
			case KOMPAKT:
				return kompaktSize;
			case GROSS:
				return grossSize;
			case MAXI:
				return maxiSize;
			case POSTKARTE:
				return postcardSize;
			case MAXIBRIEF_PLUS:
				return maxibriefPlusSize;
			default:
				return null;
		}
	}

	/**
	 * Implementations either return the format or throw ValidationException with a user-facing
	 * message, and both public entry points rely on that.
	 */
	protected abstract ShipmentFormat checkFormat(ShipmentType shipmentType, ItemDimensions dimensions, Set<ProductOption> features) throws ValidationException;
}

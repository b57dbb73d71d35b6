package de.syrezo.rubens.project.postage2;

import de.syrezo.common.i18n.LocalizedTexts;
import de.syrezo.gtc.GtcResources;
import de.syrezo.postage.catalog.DeliveryMode;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.KreativInfo;
import de.syrezo.rubens.project.Product;
import de.syrezo.rubens.project.ProductFeature;
import de.syrezo.rubens.project.ShipmentType;

import java.util.EnumSet;
import java.util.Set;

/**
 * This class implements all format rules for a single item.
 */
public abstract class AbstractPostageChecker implements PostageCalculator {

	/**
	 * Matches when the dimensions lie between minSize and maxSize, both ends included, as judged
	 * by ParcelDimensions.isAtLeast.
	 */
	protected static class SizeRule implements FormatRule {

		final DeliveryMode format;
		final ParcelDimensions minSize;
		final ParcelDimensions maxSize;

		protected SizeRule(DeliveryMode format, ParcelDimensions minSize, ParcelDimensions maxSize) {
			// Runs only with assertions enabled. maxSize must cover minSize.
			assert maxSize.isAtLeast(minSize);
			this.format = format;
			this.minSize = minSize;
			this.maxSize = maxSize;
		}

		@Override
		public boolean matches(ParcelDimensions dimensions) {
			return dimensions.isAtLeast(this.minSize) && this.maxSize.isAtLeast(dimensions);
		}

		@Override
		public DeliveryMode format() {
			return format;
		}

	}

	public static final ParcelDimensions grossSize = ParcelDimensions.of(324d, 229d, 7d, 250d);

	/**
	 * Non-static so that it can call isSquare on its checker. Creating one needs an enclosing
	 * instance.
	 */
	protected class ExcludingSizeRule extends SizeRule {
		protected ExcludingSizeRule(DeliveryMode format, ParcelDimensions minSize, ParcelDimensions maxSize) {
			super(format, minSize, maxSize);
		}

		@Override
		public boolean matches(ParcelDimensions dimensions) {
			// Same range test as SizeRule, but small square items (see isSquare) never match.
			return (dimensions.isAtLeast(this.minSize) && this.maxSize.isAtLeast(dimensions))
					& !isSquare(dimensions);
		}

		@Override
		public DeliveryMode format() {
			return this.format;
		}
	}

	/**
	 * Length must be at least width × config.minimumRatio. With a ratio of 1.4, a 100 mm wide item
	 * needs a length of at least 140 mm.
	 */
	protected boolean meetsMinimumRatio(ParcelDimensions dimensions) {
		return dimensions.length().millimetres().doubleValue() >= dimensions.width().multiply2(this.config.minimumRatio()).millimetres().doubleValue();
	}

	/**
	 * Only squares below config.quadraticMinSize count. A missing width or length gives false.
	 */
	protected boolean isSquare(ParcelDimensions dimensions) {
		if (dimensions == null || dimensions.width() == null || dimensions.length() == null)
			return false;
		return dimensions.width().equals(dimensions.length())
				&& dimensions.width().isLessThan(config.quadraticMinSize());
	}

	protected final void checkSquare(ParcelDimensions dimensions) throws ValidationException {
		if (isSquare(dimensions)) {
			throw new ValidationException(messages.quadraticItemsMinSize(
					config.quadraticMinSize().centimetres().doubleValue()));
		}
	}

	private final boolean fitsWeightPerArea(ParcelDimensions dimensions) {
		return config.fitsPostcardWeightPerArea(dimensions);
	}

	protected final boolean fitsInfocardWeight(ParcelDimensions dimensions, boolean kreativ) {
		return config.fitsInfocardWeightPerArea(dimensions, kreativ);
	}

	/**
	 * Also rejects a missing length or width, since isWidthLessThanLength returns false for them.
	 * Equal sides pass.
	 */
	protected void checkWidthBelowLength(ParcelDimensions dimensions) throws ValidationException {
		if (!isWidthLessThanLength(dimensions))
			throw new ValidationException(messages.itemWidthMustBeLessThanLength());
	}

	/**
	 * Only POSTKARTE and INFOCARD get the thickness and weight-per-area checks. Other shipment
	 * types pass unchecked.
	 */
	protected void checkProductRules(ParcelDimensions dimensions, ShipmentType shipmentType, Set<ProductFeature> features)
			throws ValidationException {
		if (ShipmentType.POSTKARTE.equals(shipmentType)) {
			checkPostcard(dimensions);
		} else if (ShipmentType.INFOCARD.equals(shipmentType)) {
			checkInfocard(dimensions, features.contains(ProductFeature.KREATIV));
		}
	}

	protected final void checkPostcard(ParcelDimensions dimensions) throws ValidationException {
		if (dimensions.thickness().isGreaterThan(config.maxThickness()))
			throw new ValidationException(messages.postcardMaxThickness(
					config.maxThickness().millimetres().doubleValue()));
		if (!fitsWeightPerArea(dimensions))
			throw new ValidationException(messages.postcardWeightPerAreaInvalid());
	}

	protected final void checkInfocard(ParcelDimensions dimensions, boolean kreativ) throws ValidationException {
		if (dimensions.thickness().isGreaterThan(config.maxThickness()))
			throw new ValidationException(messages.infocardMaxThickness(
					config.maxThickness().millimetres().doubleValue()));
		if (!fitsInfocardWeight(dimensions, kreativ))
			throw new ValidationException(messages.infocardWeightPerAreaInvalid());
	}

	/**
	 * Returns true also when length equals width.
	 */
	protected static boolean isWidthLessThanLength(ParcelDimensions dimensions) {
		if (dimensions == null)
			return false;
		if (dimensions.length() == null || dimensions.width() == null)
			return false;
		return dimensions.length().isAtLeast(dimensions.width());
	}

	/**
	 * Skips when width or thickness is missing. A thickness equal to the width passes.
	 */
	protected void checkThickness(ParcelDimensions dimensions) throws ValidationException {
		if (dimensions == null || dimensions.width() == null || dimensions.thickness() == null)
			return;
		if (dimensions.width().isLessThan(dimensions.thickness()))
			throw new ValidationException(messages.itemThicknessMustBeLessThanWidth());
	}

	/**
	 * Checks only KREATIV items that have both length and width. A product flagged both standard
	 * and gross must match both rules.
	 */
	protected void checkKreativDimensions(ParcelDimensions dimensions, Set<ProductFeature> features, Product product) throws ValidationException {
		if (!features.contains(ProductFeature.KREATIV))
			return;
		if (dimensions == null || dimensions.length() == null || dimensions.width() == null)
			return;
		if (product.isKreativStandard() && !config.kreativStandardRule().matches(dimensions))
			throw new ValidationException(messages.itemDimensionsInvalidForKreativ(
					product.format((AgbPeriod) null)));
		if (product.isKreativGross() && !config.kreativGrossRule().matches(dimensions))
			throw new ValidationException(messages.itemDimensionsInvalidForKreativ(
					product.format((AgbPeriod) null)));
	}

	/**
	 * Only INFOCARD gets a size class here; every other shipment type stays INVALID. KREATIV
	 * infocards skip the minimum-ratio test.
	 */
	protected DeliveryMode determineStandardFormat(ShipmentType shipmentType, ParcelDimensions dimensions, Set<ProductFeature> features) throws ValidationException {
		DeliveryMode format = DeliveryMode.INVALID;
		if (shipmentType.equals(ShipmentType.INFOCARD))
			if (features.contains(ProductFeature.KREATIV))
				if (config.kreativInfocardStandardRule().matches(dimensions) && fitsInfocardWeight(dimensions, true))
					format = DeliveryMode.STANDARD;
				else if (config.kreativInfocardGrossRule().matches(dimensions) && fitsInfocardWeight(dimensions, true))
					format = DeliveryMode.GROSS;
				else
					throw new ValidationException(messages.itemDimensionsInvalidForInfocardKreativ());
			else if (config.infocardStandardRule().matches(dimensions) && fitsInfocardWeight(dimensions, false) &&
					meetsMinimumRatio(dimensions))
				format = DeliveryMode.STANDARD;
			else if (config.infocardGrossRule().matches(dimensions) && fitsInfocardWeight(dimensions, false) &&
					meetsMinimumRatio(dimensions))
				format = DeliveryMode.GROSS;
			else
				throw new ValidationException(messages.itemDimensionsInvalidForInfocard());
		// Items with NICHT_AUTOMATIONSFAEHIG are moved from STANDARD to GROSS.
		if (DeliveryMode.STANDARD.equals(format) && features.contains(ProductFeature.NICHT_AUTOMATIONSFAEHIG))
			format = DeliveryMode.GROSS;

		return format;
	}

	/**
	 * UMHUELLUNGSLOS is allowed only with INFOPOST_NATIONAL.
	 */
	protected void checkUnwrapped(Set<ProductFeature> features, Product product) throws ValidationException {
		if (features.contains(ProductFeature.UMHUELLUNGSLOS) && !Product.INFOPOST_NATIONAL.equals(product))
			throw new ValidationException(messages.unwrappedItemsOnlyAs(
					Product.INFOPOST_NATIONAL.format((AgbPeriod) null)));
	}

	/**
	 * KREATIV is allowed only for the four listed products.
	 */
	protected void checkKreativDestination(Set<ProductFeature> features, Product product) throws ValidationException {
		if (features.contains(ProductFeature.KREATIV)) {
			Set<Product> allowedServices = EnumSet.of(
					Product.INFOPOST_NATIONAL,
					Product.KATALOGEINZELVERSAND,
					Product.INFOBRIEF_NATIONAL,
					Product.INFOPOST_INTERNATIONAL);
			if (!allowedServices.contains(product)) {
				KreativInfo kreativInfo = new KreativInfo();
				String productName = kreativInfo.format(null);
				throw new ValidationException(messages.kreativOnlyAs(productName));
			}
		}
	}

	/**
	 * Only a null format is rejected. INVALID passes through to the caller.
	 */
	protected void checkFormatAllowed(DeliveryMode format, Product product) throws ValidationException {
		if (format == null) {
			throw new ValidationException(this.messages.itemDimensionsInvalidFor(
					product.format((AgbPeriod) null)));
		}
	}

	private static final ParcelDimensions postcardSize = ParcelDimensions.of(148d, 105d, 1d, 5d);
	private static final ParcelDimensions maxibriefPlusSize = ParcelDimensions.of(353d, 250d, 50d, 1500d);

	/**
	 * Bounds in mm: length 140–600, width at least 90, and length + width + thickness at most 900.
	 * For example, 600 + 250 + 50 = 900 still fits.
	 */
	protected boolean fitsBriefSize(ParcelDimensions dimensions) {
		if (dimensions.width() == null || dimensions.length() == null || dimensions.thickness() == null)
			return false;
		return dimensions.length().millimetres().doubleValue() >= 140d &&
				dimensions.width().millimetres().doubleValue() >= 90d &&
				dimensions.length().millimetres().doubleValue() <= 600d &&
				dimensions.length().add(dimensions.width()).add(dimensions.thickness()).millimetres().doubleValue() <= 900d;
	}

	protected PostageConfig config;

	public AbstractPostageChecker(PostageConfig config) {
		this.config = config;
	}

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

	/**
	 * Resolved once per class from the "fmterr" text group.
	 */
	private static final ErrorMessages messages = GtcResources.get(ErrorMessages.class);

	/**
	 * STANDARD has no fixed size here, so ParcelDimensions.ZERO is returned for it.
	 */
	private static final ParcelDimensions standardSize = ParcelDimensions.ZERO;
	private static final ParcelDimensions kompaktSize = ParcelDimensions.of(220d, 110d, 7d, 30d);
	private static final ParcelDimensions maxiSize = ParcelDimensions.of(353d, 250d, 25d, 750d);

	/**
	 * Every ValidationException maps to INVALID and its message is dropped. Use validationError to
	 * get the message.
	 */
	@Override
	public DeliveryMode determineFormat(ShipmentType shipmentType, ParcelDimensions dimensions, Set<ProductFeature> features) {

		try {
			return checkFormat(shipmentType, dimensions, features);
		} catch (ValidationException e) {
			return DeliveryMode.INVALID;
		}
	}

	/**
	 * Returns the message of the first failing check, or an empty string when checkFormat returns
	 * normally.
	 */
	@Override
	public String validationError(ShipmentType shipmentType, ParcelDimensions dimensions, Set<ProductFeature> features) {
		try {
			checkFormat(shipmentType, dimensions, features);
		} catch (ValidationException e) {
			return e.getMessage();
		}
		return "";
	}

	/**
	 * Returns null for formats without an entry, such as INVALID. A null format throws
	 * NullPointerException in the switch.
	 */
	@Override
	public ParcelDimensions sizeOf(DeliveryMode format) {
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
	 * Rejections must be signalled by throwing ValidationException; determineFormat and
	 * validationError depend on it.
	 */
	protected abstract DeliveryMode checkFormat(ShipmentType shipmentType, ParcelDimensions dimensions, Set<ProductFeature> features) throws ValidationException;
}

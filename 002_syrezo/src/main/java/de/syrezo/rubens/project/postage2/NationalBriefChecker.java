package de.syrezo.rubens.project.postage2;

import de.syrezo.common.i18n.LocalizedTexts;
import de.syrezo.gtc.GtcResources;
import de.syrezo.postage.catalog.DeliveryMode;
import de.syrezo.rubens.core.ValueChecks;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.Product;
import de.syrezo.rubens.project.ProductFeature;
import de.syrezo.rubens.project.ShipmentType;

import java.util.Set;

/**
 * BRIEF_NATIONAL checker. It picks letter formats through the rules array, not through
 * determineFormatBySize.
 */
public class NationalBriefChecker extends AbstractPostageChecker {

	@LocalizedTexts(group = "fmterr")
	private interface ErrorMessages {
		String buecherWarenSendungMaxWeight(String sendungsart);

		String itemDimensionsInvalidFor(String productName);
	}

	private static final ErrorMessages messages2 = GtcResources.get(ErrorMessages.class);

	public static final ParcelDimensions smallBriefSize = ParcelDimensions.of(140d, 90d, 0d, 1.89d);
	public static final ParcelDimensions postcardSize2 = ParcelDimensions.of(235d, 125d, 99999d, 14.6875d);

	public static final ParcelDimensions standardMinSize = ParcelDimensions.of(140d, 90d, 0d, 0d);
	public static final ParcelDimensions standardSize2 = ParcelDimensions.of(235d, 125d, 5d, 20d);

	public static final ParcelDimensions kompaktMinSize = ParcelDimensions.of(100d, 70d, 0d, 0d);
	public static final ParcelDimensions kompaktSize2 = ParcelDimensions.of(235d, 125d, 10d, 50d);

	public static final ParcelDimensions grossMinSize = ParcelDimensions.of(100d, 70d, 0d, 0d);
	public static final ParcelDimensions grossSize2 = ParcelDimensions.of(353d, 250d, 20d, 500d);

	public static final ParcelDimensions maxiMinSize = ParcelDimensions.of(100d, 70d, 0d, 0d);
	public static final ParcelDimensions maxiSize2 = ParcelDimensions.of(353d, 250d, 50d, 1000d);

	public static final ParcelDimensions maxibriefMinSize = ParcelDimensions.of(100d, 70d, 0d, 0d);
	public static final ParcelDimensions maxibriefPlusSize2 = ParcelDimensions.of(600d, 300d, 150d, 2000d);
	public static final ParcelDimensions maxibriefLargeSize = ParcelDimensions.of(600d, 600d, 600d, 2000d);

	/**
	 * Includes GROSS, POSTKARTE and MAXIBRIEF_PLUS, unlike AbstractBriefChecker.maxSizeOf.
	 */
	@Override
	public ParcelDimensions maxSizeOf(DeliveryMode format) {
		switch (format) {
			case STANDARD:
				return standardSize2;
			case KOMPAKT:
				return kompaktSize2;
			case GROSS:
				return grossSize2;
			case MAXI:
				return maxiSize2;
			case POSTKARTE:
				return postcardSize2;
			case MAXIBRIEF_PLUS:
				return maxibriefPlusSize2;
			default:
				return null;
		}
	}

	public NationalBriefChecker(PostageConfig config) {
		super(config);
	}

	/**
	 * INFOCARD items are checked with the postcard rules; other types follow the base class.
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

	/**
	 * BUECHERSENDUNG and WARENSENDUNG always yield INVALID, which checkFormatAllowed lets through.
	 */
	@Override
	protected DeliveryMode checkFormat(ShipmentType shipmentType, ParcelDimensions dimensions,
									   Set<ProductFeature> features) throws ValidationException {

		DeliveryMode format = null;
		checkWidthBelowLength(dimensions);
		checkThickness(dimensions);
		checkSquare(dimensions);

		checkProductRules(dimensions, shipmentType, features);

		checkUnwrapped(features, Product.BRIEF_NATIONAL);
		checkKreativDestination(features, Product.BRIEF_NATIONAL);

		switch (shipmentType) {
			case BUECHER_WAREN:
				format = determineBuecherWarenFormat(dimensions);
				break;
			case BUECHERSENDUNG:
			case WARENSENDUNG:
				format = DeliveryMode.INVALID;
				break;
			case POSTKARTE:
			case INFOCARD:
				// A postcard failing postcardRule or the ratio falls back to the letter rules
				// instead of being rejected.
				if (config.postcardRule().matches(dimensions) && meetsMinimumRatio(dimensions)) {
					if (features.contains(ProductFeature.NICHT_AUTOMATIONSFAEHIG))
						format = DeliveryMode.KOMPAKT;
					else
						format = DeliveryMode.POSTKARTE;
				} else {
					format = determineBriefFormat(dimensions);
				}
				break;
			default:
				format = determineBriefFormat(dimensions);
				break;
		}
		checkFormatAllowed(format, Product.BRIEF_NATIONAL);
		return format;
	}

	/**
	 * Size must be 100–353 × 70–250 mm and 0.1–50 mm thick. Up to 500 g gives GROSS, up to 1000 g
	 * gives MAXI, and anything heavier throws.
	 */
	protected DeliveryMode determineBuecherWarenFormat(ParcelDimensions dimensions) throws ValidationException {
		DeliveryMode format;
		if (ValueChecks.isInRange(100d, dimensions.length().millimetres().doubleValue(), 353d) &&
				ValueChecks.isInRange(70d, dimensions.width().millimetres().doubleValue(), 250d) &&
				ValueChecks.isInRange(0.1d, dimensions.thickness().millimetres().doubleValue(), 50d)) {
			if (ValueChecks.isInRange(0.1d, dimensions.weight().grams().doubleValue(), 500d))
				format = DeliveryMode.GROSS;
			else if (ValueChecks.isInRange(0.1d, dimensions.weight().grams().doubleValue(), 1000d))
				format = DeliveryMode.MAXI;
			else
				throw new ValidationException(
						messages2.buecherWarenSendungMaxWeight(
						ShipmentType.BUECHER_WAREN.getShortName()));
		} else {
			throw new ValidationException(
					messages2.itemDimensionsInvalidFor(
					ShipmentType.BUECHER_WAREN.getShortName()));
		}
		return format;
	}

	/**
	 * Adds the minimum ratio to the size range. Being inner to this checker, it uses this
	 * checker's config.
	 */
	final FormatRule standardRule = new SizeRule(DeliveryMode.STANDARD, standardMinSize, standardSize2) {
		@Override
		public boolean matches(ParcelDimensions dimensions) {
			if (meetsMinimumRatio(dimensions))
				return super.matches(dimensions);
			else
				return false;
		}
	};

	final FormatRule kompaktRule = new SizeRule(DeliveryMode.KOMPAKT, kompaktMinSize, kompaktSize2) {
		@Override
		public boolean matches(ParcelDimensions dimensions) {
			if (meetsMinimumRatio(dimensions))
				return super.matches(dimensions);
			else
				return false;
		}
	};

	/**
	 * Small squares are excluded from GROSS and MAXI.
	 */
	final FormatRule grossRule = new ExcludingSizeRule(DeliveryMode.GROSS, grossMinSize, grossSize2);

	final FormatRule maxiRule = new ExcludingSizeRule(DeliveryMode.MAXI, maxiMinSize, maxiSize2);

	/**
	 * Not in rules, so determineBriefFormat never returns MAXIBRIEF_PLUS.
	 */
	public final FormatRule maxibriefPlusRule = new MaxibriefPlusRule(this, DeliveryMode.MAXIBRIEF_PLUS, maxibriefMinSize, maxibriefPlusSize2);

	/**
	 * The first matching rule wins, so the order must run from the smallest format up. Field
	 * initialisers run in textual order, so this array must stay below the rule fields or it will
	 * hold nulls.
	 */
	private final FormatRule[] rules = new FormatRule[] {
			standardRule, kompaktRule, grossRule, maxiRule };

	private DeliveryMode determineBriefFormat(ParcelDimensions dimensions) throws ValidationException {
		for (FormatRule rule : rules()) {
			if (rule.matches(dimensions))
				return rule.format();
		}
		throw new ValidationException(messages2.itemDimensionsInvalidFor(
				Product.BRIEF_NATIONAL.format((AgbPeriod) null)));
	}

	/**
	 * Returns a copy, so changes to the result cannot alter the shared array.
	 */
	private FormatRule[] rules() {
		return this.rules.clone();
	}

}

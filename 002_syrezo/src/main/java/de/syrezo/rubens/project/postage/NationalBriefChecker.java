/*
 * Classifies national letters for BRIEF_NATIONAL. checkFormat runs the same shared checks as
 * AbstractBriefChecker in the same order, then branches on the shipment type. BUECHER_WAREN uses
 * fixed ranges, BUECHERSENDUNG and WARENSENDUNG become INVALID, postcards go by the postcard rule,
 * and everything else goes through the ordered rules array. The public size constants feed
 * maxSizeOf and are also read by AbstractBriefChecker and MaxibriefPlusRule.
 */
package de.syrezo.rubens.project.postage;

import de.syrezo.rubens.common.ui.ValidationException;
import de.syrezo.rubens.project.format.ItemDimensions;

import de.syrezo.common.i18n.LocalizedTexts;
import de.syrezo.gtc.GtcResources;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.core.ValueChecks;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentType;

import java.util.Set;

public class NationalBriefChecker extends AbstractPostageChecker {

	@LocalizedTexts(group = "fmterr")
	private interface ErrorMessages {
		String buecherWarenSendungMaxWeight(String sendungsart);

		String itemDimensionsInvalidFor(String productName);
	}

	/**
	 * The base class's message interface is private, so itemDimensionsInvalidFor is declared again
	 * here.
	 */
	private static final ErrorMessages messages2 = GtcResources.get(ErrorMessages.class);

	public static final ItemDimensions smallBriefSize = ItemDimensions.of(140d, 90d, 0d, 1.89d);
	public static final ItemDimensions postcardSize2 = ItemDimensions.of(235d, 125d, 99999d, 14.6875d);

	public static final ItemDimensions standardMinSize = ItemDimensions.of(140d, 90d, 0d, 0d);
	public static final ItemDimensions standardSize2 = ItemDimensions.of(235d, 125d, 5d, 20d);

	public static final ItemDimensions kompaktMinSize = ItemDimensions.of(100d, 70d, 0d, 0d);
	public static final ItemDimensions kompaktSize2 = ItemDimensions.of(235d, 125d, 10d, 50d);

	public static final ItemDimensions grossMinSize = ItemDimensions.of(100d, 70d, 0d, 0d);
	public static final ItemDimensions grossSize2 = ItemDimensions.of(353d, 250d, 20d, 500d);

	public static final ItemDimensions maxiMinSize = ItemDimensions.of(100d, 70d, 0d, 0d);
	public static final ItemDimensions maxiSize2 = ItemDimensions.of(353d, 250d, 50d, 1000d);

	public static final ItemDimensions maxibriefMinSize = ItemDimensions.of(100d, 70d, 0d, 0d);
	public static final ItemDimensions maxibriefPlusSize2 = ItemDimensions.of(600d, 300d, 150d, 2000d);
	public static final ItemDimensions maxibriefLargeSize = ItemDimensions.of(600d, 600d, 600d, 2000d);

	/**
	 * Maximum size per format; formats without one give null.
	 */
	@Override
	public ItemDimensions maxSizeOf(ShipmentFormat format) {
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
	 * Infocards are held to the postcard limits here, so the KREATIV flag has no effect at this
	 * step.
	 */
	@Override
	protected void checkProductRules(ItemDimensions dimensions, ShipmentType shipmentType, Set<ProductOption> features)
			throws ValidationException {
		if (ShipmentType.INFOCARD.equals(shipmentType)) {
			checkPostcard(dimensions);
		} else {
			super.checkProductRules(dimensions, shipmentType, features);
		}
	}

	@Override
	protected ShipmentFormat checkFormat(ShipmentType shipmentType, ItemDimensions dimensions,
									   Set<ProductOption> features) throws ValidationException {

		ShipmentFormat format = null;
		checkWidthBelowLength(dimensions);
		checkThickness(dimensions);
		checkSquare(dimensions);

		checkProductRules(dimensions, shipmentType, features);

		// Because the product is fixed to BRIEF_NATIONAL, any UMHUELLUNGSLOS or KREATIV item
		// throws at these two checks.
		checkUnwrapped(features, ProductType.BRIEF_NATIONAL);
		checkKreativDestination(features, ProductType.BRIEF_NATIONAL);

		switch (shipmentType) {
			case BUECHER_WAREN:
				format = determineBuecherWarenFormat(dimensions);
				break;
			case BUECHERSENDUNG:
			case WARENSENDUNG:
				// INVALID is not null, so checkFormatAllowed lets it through and no message is
				// produced.
				format = ShipmentFormat.INVALID;
				break;
			case POSTKARTE:
			case INFOCARD:
				// Inside the postcard rule and ratio, non-machinable cards become KOMPAKT; other
				// cards are classified like letters and can throw.
				if (config.postcardRule().matches(dimensions) && meetsMinimumRatio(dimensions)) {
					if (features.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG))
						format = ShipmentFormat.KOMPAKT;
					else
						format = ShipmentFormat.POSTKARTE;
				} else {
					format = determineBriefFormat(dimensions);
				}
				break;
			default:
				format = determineBriefFormat(dimensions);
				break;
		}
		checkFormatAllowed(format, ProductType.BRIEF_NATIONAL);
		return format;
	}

	/**
	 * Length must be 100 to 353 mm, width 70 to 250 mm and thickness 0.1 to 50 mm; then up to 500
	 * g is GROSS and up to 1000 g is MAXI, e.g. 750 g gives MAXI and 1200 g throws the weight
	 * message. All four values must be present.
	 */
	protected ShipmentFormat determineBuecherWarenFormat(ItemDimensions dimensions) throws ValidationException {
		ShipmentFormat format;
		if (ValueChecks.isInRange(100d, dimensions.length().millimetres().doubleValue(), 353d) &&
				ValueChecks.isInRange(70d, dimensions.width().millimetres().doubleValue(), 250d) &&
				ValueChecks.isInRange(0.1d, dimensions.thickness().millimetres().doubleValue(), 50d)) {
			if (ValueChecks.isInRange(0.1d, dimensions.weight().grams().doubleValue(), 500d))
				format = ShipmentFormat.GROSS;
			else if (ValueChecks.isInRange(0.1d, dimensions.weight().grams().doubleValue(), 1000d))
				format = ShipmentFormat.MAXI;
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
	 * Anonymous inner subclasses, so meetsMinimumRatio uses this checker's config. The config is
	 * already set when these field initializers run, because the superclass constructor runs
	 * first.
	 */
	final FormatRule standardRule = new SizeRule(ShipmentFormat.STANDARD, standardMinSize, standardSize2) {
		@Override
		public boolean matches(ItemDimensions dimensions) {
			if (meetsMinimumRatio(dimensions))
				return super.matches(dimensions);
			else
				return false;
		}
	};

	final FormatRule kompaktRule = new SizeRule(ShipmentFormat.KOMPAKT, kompaktMinSize, kompaktSize2) {
		@Override
		public boolean matches(ItemDimensions dimensions) {
			if (meetsMinimumRatio(dimensions))
				return super.matches(dimensions);
			else
				return false;
		}
	};

	/**
	 * GROSS and MAXI exclude small squares but do not test the ratio.
	 */
	final FormatRule grossRule = new ExcludingSizeRule(ShipmentFormat.GROSS, grossMinSize, grossSize2);

	final FormatRule maxiRule = new ExcludingSizeRule(ShipmentFormat.MAXI, maxiMinSize, maxiSize2);

	/**
	 * Not in rules, so determineBriefFormat never yields MAXIBRIEF_PLUS.
	 */
	public final FormatRule maxibriefPlusRule = new MaxibriefPlusRule(this, ShipmentFormat.MAXIBRIEF_PLUS, maxibriefMinSize, maxibriefPlusSize2);

	/**
	 * The first match wins, so order matters: standardSize2 lies within kompaktSize2 in every
	 * value, so an item fitting STANDARD also meets KOMPAKT's limits and must be tested first.
	 */
	private final FormatRule[] rules = new FormatRule[] {
			standardRule, kompaktRule, grossRule, maxiRule };

	/**
	 * Throws when no rule matches, so it never returns null.
	 */
	private ShipmentFormat determineBriefFormat(ItemDimensions dimensions) throws ValidationException {
		for (FormatRule rule : rules()) {
			if (rule.matches(dimensions))
				return rule.format();
		}
		throw new ValidationException(messages2.itemDimensionsInvalidFor(
				ProductType.BRIEF_NATIONAL.format((AgbPeriod) null)));
	}

	/**
	 * Gives a fresh array on each call; changes to it do not reach the rules field.
	 */
	private FormatRule[] rules() {
		return this.rules.clone();
	}

}

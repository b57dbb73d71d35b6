/*
 * Classifies national Infopost, Katalogeinzelversand and Postwurfspezial items into STANDARD or
 * GROSS and enforces the per-product rules. computeType runs the shared width, thickness,
 * square-item, format and Kreativ checks. It then classifies by size range, or by infocardType for
 * INFOCARD. Only after that does it validate the unwrapped option, the non-null type,
 * validateKevFormat and the Postwurf limits. Size windows come from getLimits, which subclasses
 * override, or from the context for the postcard, special and extended ranges.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.common.i18n.LocalizedTexts;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gtc.GtcResources;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.Set;

/**
 * Klasse für Produkte. Stellt die Basis für Katalogversand und Infopost dar.
 */
public class ProductFormat extends PostageRule implements TariffCalculator {

	private static final FormatErrors errors = GtcResources.get(FormatErrors.class);

	private static final Mass MAX_WEIGHT = Mass.ofGrams(1000);

	private static final Length MAX_THICKNESS = Length.ofMillimeters(30);

	/**
	 * Standard window: 140 x 90 x 0.1 mm at 0.1 g up to 235 x 125 x 5 mm at 50 g.
	 */
	private static final SizeRange STANDARD_LIMITS = new SizeRange(ItemDimensions
	        .createFromDoublesMeasured(140, 90, 0.1, 0.1), ItemDimensions.createFromDoublesMeasured(
	        235, 125, 5.0, 50.0));

	/**
	 * Non-automatable items may be as small as 100 x 70 mm but share the standard maximum. This
	 * constant is used directly, not through getLimits, so subclass overrides do not change it.
	 */
	private static final SizeRange NON_AUTOMATABLE_LIMITS = new SizeRange(ItemDimensions
	        .createFromDoublesMeasured(100, 70, 0.1, 0.1), STANDARD_LIMITS.getMaxSize());

	protected ProductType product;

	public ProductFormat(final TariffLimits pricing, final ProductType product) {
		super(pricing);
		// A null product is not in the set either, so it also throws.
		if (!EnumSet.of(ProductType.INFOPOST_NATIONAL, ProductType.KATALOGEINZELVERSAND,
		        ProductType.POSTWURFSPEZIAL).contains(product)) {
			throw new IllegalArgumentException("invalid produkt " + product);
		}
		this.product = product;
	}

	protected SizeRange getLimits(final ShipmentFormat type) {
		// Switching on a null type throws NullPointerException; formats other than the three
		// listed have no window and yield null.
		switch (type) {
		case POSTKARTE:
			return this.context.getStandardRange();
		case STANDARD:
			return STANDARD_LIMITS;
		case GROSS:
			return this.context.getSpecialRange();
		default:
			return null;
		}
	}

	@Override
	public ItemDimensions getMinimumSize(final ShipmentFormat type) {
		// Returns the upper bound of the window, or null when the format has none.
		final SizeRange limit = getLimits(type);
		return limit != null ? limit.getMaxSize() : null;
	}

	private void validateUnwrapped(final ShipmentFormat type, final Set<ProductOption> options,
	        final ItemDimensions dimensions) throws AutomationException {
		if (!options.contains(ProductOption.UMHUELLUNGSLOS)) {
			return;
		}
		// Umhüllungslos nur im Großformat oberhalb von 235 x 125 mm
		if (ShipmentFormat.GROSS.equals(type)
		        && (!(dimensions.getLength().toMillimeters().doubleValue() <= 235)
		                || !(dimensions.getWidth().toMillimeters().doubleValue() <= 125))) {
			// Reached only for GROSS items longer than 235 mm or wider than 125 mm, for example
			// 250 x 125 mm; a 235 x 125 mm GROSS item or a null type goes to the else branch. The
			// weight floor is context.getMaxPages(true) for non-automatable items and
			// getMaxPages(false) otherwise.
			if (options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG)) {
				if (dimensions.getWeight().isLessThan(this.context.getMaxPages(true))) {
					throw new AutomationException(
					        errors.itemWeightInvalidForUnwrappedNotEnabledForAutomation());
				}
			} else {
				if (dimensions.getWeight().isLessThan(this.context.getMaxPages(false))) {
					throw new AutomationException(
					        errors.itemWeightInvalidForUnwrappedEnabledForAutomation());
				}
			}
		} else {
			throw new AutomationException(errors.itemDimensionsInvalidForUnwrapped());
		}
	}

	private ShipmentFormat determineClassByLimits(final ItemDimensions dimensions,
	        final Set<ProductOption> options) {
		// Any missing measurement leaves the item unclassified. The null then reaches
		// checkTypeNotNull, or the unwrapped error comes first if that option is set.
		if (dimensions == null || dimensions.getLength() == null || dimensions.getWidth() == null
		        || dimensions.getThickness() == null || dimensions.getWeight() == null) {
			return null;
		}
		// STANDARD is tried first, so an item inside both windows is standard; meetsMinimum
		// applies only to the standard branch.
		if (getStandardLimits(options).matches(dimensions) && meetsMinimum(dimensions)) {
			return ShipmentFormat.STANDARD;
		} else if (getGrossLimits(options).matches(dimensions)) {
			return ShipmentFormat.GROSS;
		}
		return null;
	}

	private SizeRange getStandardLimits(final Set<ProductOption> options) {
		if (options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG)) {
			return NON_AUTOMATABLE_LIMITS;
		}
		return getLimits(ShipmentFormat.STANDARD);
	}

	private SizeRange getGrossLimits(final Set<ProductOption> options) {
		if (options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG)) {
			// Non-automatable large items use the extended range instead of the special range.
			return this.context.getExtendedRange();
		}
		return getLimits(ShipmentFormat.GROSS);
	}

	@Override
	protected ShipmentFormat computeType(final ShipmentType packageType,
	        final ItemDimensions dimensions, final Set<ProductOption> options)
	        throws AutomationException {
		// Missing input yields null without any check or exception.
		if (packageType == null || dimensions == null || options == null) {
			return null;
		}
		ShipmentFormat type = null;
		checkWidth(dimensions);
		checkThickness(dimensions);
		validateQuadraticItems(dimensions, options);
		checkFormat(dimensions, packageType, options);
		checkKreativDimensions(dimensions, options, this.product);

		if (ShipmentType.INFOCARD.equals(packageType)) {
			type = infocardType(packageType, dimensions, options);
		} else {
			type = determineClassByLimits(dimensions, options);
		}
		// The unwrapped check runs before checkTypeNotNull, so an unwrapped item without a type
		// reports the unwrapped error.
		validateUnwrapped(type, options, dimensions);
		checkTypeNotNull(type, this.product);
		validateKevFormat(type);
		validatePostwurf(dimensions, options);
		return type;
	}

	/**
	 * Quadratische automationsfähige Packstücke müssen mindestens eine gewisse Größe haben.
	 */
	private void validateQuadraticItems(final ItemDimensions dimensions,
	        final Set<ProductOption> options) throws AutomationException {
		if (dimensions == null || dimensions.getWidth() == null || dimensions.getLength() == null) {
			return;
		}
		if (options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG)) {
			/*
			 * Für nicht automationsfähige Packstücke sind quadratische Maße erlaubt.
			 */
			return;
		}
		// The square minimum is the length of the GROSS window's lower bound. An automatable 100 x
		// 100 mm item is rejected if that bound is longer than 100 mm, and the message gives the
		// bound in centimetres.
		final SizeRange range = getLimits(ShipmentFormat.GROSS);
		if (dimensions.getLength().equals(dimensions.getWidth())
		        && dimensions.getLength().isLessThan(range.getMinSize().getLength())) {
			throw new AutomationException(errors.quadraticItemsMinSize(range.getMinSize()
			        .getLength().toCentimeters()));
		}
	}

	private void validateKevFormat(final ShipmentFormat type) throws AutomationException {
		if (!ProductType.KATALOGEINZELVERSAND.equals(this.product)) {
			return;
		}
		// Katalogeinzelversand accepts only GROSS, so a STANDARD result fails here.
		if (!EnumSet.of(ShipmentFormat.GROSS).contains(type)) {
			throw new AutomationException(errors.kevOnlyWithFormat(ShipmentFormat.GROSS
			        .getDisplayName(ProductType.KATALOGEINZELVERSAND)));
		}
	}

	private void validatePostwurf(final ItemDimensions dimensions,
	        final Set<ProductOption> options) throws AutomationException {
		if (!ProductType.POSTWURFSPEZIAL.equals(this.product)) {
			return;
		}
		// The thickness limit depends on automation: 30 mm for non-automatable items,
		// context.getPriceB() otherwise.
		if (options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG)) {
			validateThickness(dimensions);
		} else {
			validateAutomatedThickness(dimensions);
		}
		// The comparison is strict, so 1000 g passes and 1001 g fails.
		if (MAX_WEIGHT.isLessThan(dimensions.getWeight())) {
			throw new AutomationException(errors.pwspMaxWeight(MAX_WEIGHT.toGrams().intValue()));
		}
	}

	private void validateAutomatedThickness(final ItemDimensions dimensions) throws AutomationException {
		if (this.context.getPriceB().isLessThan(dimensions.getThickness())) {
			throw new AutomationException(errors.pwspEnabledForAutomationMaxThickness(this.context
			        .getPriceB().toCentimeters()));
		}
	}

	private void validateThickness(final ItemDimensions dimensions) throws AutomationException {
		if (MAX_THICKNESS.isLessThan(dimensions.getThickness())) {
			throw new AutomationException(errors.pwspMaxThickness(MAX_THICKNESS.toCentimeters()));
		}
	}

	@LocalizedTexts(group = "fmterr")
	private static interface FormatErrors {

		String itemDimensionsInvalidForUnwrapped();

		String quadraticItemsMinSize(BigDecimal size);

		String kevOnlyWithFormat(final String format);

		String pwspMaxWeight(final int grams);

		String pwspEnabledForAutomationMaxThickness(final BigDecimal thickness);

		String pwspMaxThickness(final BigDecimal thickness);

		String itemWeightInvalidForUnwrappedNotEnabledForAutomation();

		String itemWeightInvalidForUnwrappedEnabledForAutomation();

	}
}

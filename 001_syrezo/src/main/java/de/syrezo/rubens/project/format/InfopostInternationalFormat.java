/*
 * Classifies international economy letters. computeType first runs the width, thickness,
 * minimum-area, format and unwrapped checks, and any of them aborts with an exception. It then
 * sizes postcards and infocards by the standard range only, and everything else through
 * computeDimensionType. A final weight guard of 1 to 5000 g applies to every shipment type.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.common.i18n.LocalizedTexts;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gtc.GtcResources;
import de.syrezo.rubens.util.NumberRanges;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;
import java.util.Set;

class InfopostInternationalFormat extends SizedInfobriefFormat {

	private static final InternationalErrors errors = GtcResources
	        .get(InternationalErrors.class);

	public InfopostInternationalFormat(final TariffLimits pricing) {
		super(pricing);
	}

	@Override
	protected ShipmentFormat computeDimensionType(final ItemDimensions dimensions) {
		ShipmentFormat type = super.computeDimensionType(dimensions);

		// Fallback for letters the inherited tiers reject: a 3000 g item inside the letter bounds
		// gets no inherited tier, since MAXI there stops at 2000 g, and it becomes MAXI here.
		if (type == null && dimensions.getWeight() != null && fitsBriefBounds(dimensions)
		        && NumberRanges.isBetween(1, dimensions.getWeight().toGrams().intValue(), 5000)) {
			type = ShipmentFormat.MAXI;
		}
		return type;
	}

	/**
	 * Size-check for economy letters.
	 */
	@Override
	protected ShipmentFormat computeType(final ShipmentType packageType,
	        final ItemDimensions dimensions, final Set<ProductOption> options)
	        throws AutomationException {
		ShipmentFormat type = null;

		checkWidth(dimensions);
		checkThickness(dimensions);
		checkMinSquare(dimensions);
		checkFormat(dimensions, packageType, options);
		checkUnwrapped(options, ProductType.INFOPOST_INTERNATIONAL);

		if (EnumSet.of(ShipmentType.POSTKARTE, ShipmentType.INFOCARD).contains(packageType)) {
			// A postcard or infocard outside the standard range leaves type null, which
			// checkTypeNotNull later rejects.
			if (this.context.getStandardRange().matches(dimensions)) {
				type = ShipmentFormat.STANDARD;
			}
		} else {
			type = computeDimensionType(dimensions);
		}

		// Maximales Gewicht ist 5 kg.
		if (dimensions.getWeight() != null
		        && NumberRanges.isBetween(1, dimensions.getWeight().toGrams().intValue(), 5000)) {
			checkTypeNotNull(type, ProductType.INFOPOST_INTERNATIONAL);
			checkKreativDimensions(dimensions, options, ProductType.INFOPOST_INTERNATIONAL);
			return type;
		}
		throw new AutomationException(errors
		        .itemDimensionsInvalidFor(ProductType.INFOPOST_INTERNATIONAL
		                .localizedName((AgbVersion) null)));
	}

	@LocalizedTexts(group = "fmterr")
	private static interface InternationalErrors {
		String itemDimensionsInvalidFor(final String product);
	}
}

/*
 * Classifies postcards: the inherited flow runs unchanged, and afterwards a STANDARD result for a
 * POSTKARTE or INFOCARD shipment is renamed POSTKARTE. The inherited computeType dispatches to the
 * infocardType here, which repeats the Infocard range logic but drops the non-automatable
 * downgrade to GROSS.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.common.i18n.LocalizedTexts;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gtc.GtcResources;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.Set;

/**
 * Diese Klasse testet Postkartenversand.
 */
public class PostcardProductFormat extends InfocardProductFormat implements TariffCalculator {

	private static final PostcardErrors errors = GtcResources
	        .get(PostcardErrors.class);

	public PostcardProductFormat(final TariffLimits pricing, final ProductType product) {
		super(pricing, product);
	}

	@Override
	protected ShipmentFormat computeType(final ShipmentType packageType,
	        final ItemDimensions dimensions, final Set<ProductOption> options)
	        throws AutomationException {
		// All inherited validations, including validateKevFormat and validatePostwurf, see
		// STANDARD; the rename to POSTKARTE happens only after they pass.
		ShipmentFormat type = super.computeType(packageType, dimensions, options);
		if ((ShipmentType.POSTKARTE.equals(packageType) || ShipmentType.INFOCARD
		        .equals(packageType))
		        && ShipmentFormat.STANDARD.equals(type)) {
			type = ShipmentFormat.POSTKARTE;
		}
		return type;
	}

	@Override
	protected ShipmentFormat infocardType(final ShipmentType packageType,
	        final ItemDimensions dimensions, final Set<ProductOption> options)
	        throws AutomationException {
		ShipmentFormat type = ShipmentFormat.INVALID;
		// Unlike the parent, a non-automatable infocard in the infopost range stays STANDARD and
		// so leaves computeType as POSTKARTE.
		if (packageType.equals(ShipmentType.INFOCARD)) {
			if (this.context.getInfopostRange().matches(dimensions)
			        && checkWeightPerArea(dimensions, false) && meetsMinimum(dimensions)) {
				type = ShipmentFormat.STANDARD;
			} else if (this.context.getCatalogRange().matches(dimensions)
			        && checkWeightPerArea(dimensions, false) && meetsMinimum(dimensions)) {
				type = ShipmentFormat.GROSS;
			} else {
				// Neither range matched; the message text comes from this class's own fmterr
				// entry.
				throw new AutomationException(errors.itemDimensionsInvalidForInfocard());
			}
		}
		return type;
	}

	@LocalizedTexts(group = "fmterr")
	private static interface PostcardErrors {

		String itemDimensionsInvalidForInfocard();
	}
}

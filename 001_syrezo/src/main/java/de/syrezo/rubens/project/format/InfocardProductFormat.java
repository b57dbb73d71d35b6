/*
 * Classifies Infocard shipments on top of the 148 mm standard window, and passes every other
 * shipment type to the inherited rules. For INFOCARD, checkFormat is replaced by checkInfocard,
 * and the inherited computeType calls infocardType. That method tries the infopost range, then the
 * catalog range, and each also requires the weight-per-area and minimum checks. The Kreativ
 * dimension and product checks are switched off entirely.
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
 * Stellt Infocard-Produkte dar.
 */
public class InfocardProductFormat extends ExtendedProductFormat implements TariffCalculator {

	private static final InfocardErrors errors = GtcResources
	        .get(InfocardErrors.class);

	public InfocardProductFormat(final TariffLimits pricing, final ProductType product) {
		super(pricing, product);
	}

	/**
	 * Für Infocards wird ein anderer Name vergeben, wenn es sich nicht um Standard handelt.
	 */
	@Override
	protected ShipmentFormat infocardType(final ShipmentType packageType,
	        final ItemDimensions dimensions, final Set<ProductOption> options)
	        throws AutomationException {
		// Non-INFOCARD types get INVALID rather than null; the inherited computeType only calls
		// this method for INFOCARD anyway.
		ShipmentFormat type = ShipmentFormat.INVALID;
		if (packageType.equals(ShipmentType.INFOCARD)) {
			// The infopost range is tested first, so an item lying in both ranges becomes
			// STANDARD.
			if (this.context.getInfopostRange().matches(dimensions)
			        && checkWeightPerArea(dimensions, false) && meetsMinimum(dimensions)) {
				type = ShipmentFormat.STANDARD;
			} else if (this.context.getCatalogRange().matches(dimensions)
			        && checkWeightPerArea(dimensions, false) && meetsMinimum(dimensions)) {
				type = ShipmentFormat.GROSS;
			} else {
				// An item outside both ranges aborts here instead of returning INVALID.
				throw new AutomationException(errors.itemDimensionsInvalidForInfocard());
			}
			// The downgrade runs after the range choice, so a non-automatable card in the infopost
			// range ends as GROSS.
			if (ShipmentFormat.STANDARD.equals(type)
			        && options.contains(ProductOption.NICHT_AUTOMATIONSFAEHIG)) {
				// nicht automationsfähige Infocards gelten als Großformat
				type = ShipmentFormat.GROSS;
			}
		}
		return type;
	}

	@Override
	protected void checkFormat(final ItemDimensions dimensions, final ShipmentType packageType,
	        final Set<ProductOption> options) throws AutomationException {
		if (ShipmentType.INFOCARD.equals(packageType)) {
			checkInfocard(dimensions, false);
		} else {
			super.checkFormat(dimensions, packageType, options);
		}
	}

	/**
	 * Keine Prüfung kreativer Maße.
	 */
	@Override
	protected void checkKreativDimensions(final ItemDimensions dimensions,
	        final Set<ProductOption> options, final ProductType product) throws AutomationException {
		// nop
	}

	/**
	 * Keine Prüfung kreativer Produkte.
	 */
	@Override
	protected void checkKreativProduct(final Set<ProductOption> options,
	        final ProductType newUnknownProductType) throws AutomationException {
		// nop
	}

	@LocalizedTexts(group = "fmterr")
	private static interface InfocardErrors {

		String itemDimensionsInvalidForInfocard();
	}
}

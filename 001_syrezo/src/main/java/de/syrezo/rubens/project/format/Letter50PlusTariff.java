/*
 * Rule for the BRIEFE_50_PLUS product. computeType first filters on the options and then on the
 * shipment type before it defers to the inherited logic. computeDimensionType applies fixed caps
 * on weight and size before the inherited size bands. A failed option check throws, while a failed
 * type or size check returns INVALID.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.common.i18n.LocalizedTexts;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.gtc.GtcResources;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;
import java.util.Set;

/**
 * Regelwerk für das Produkt Briefe 50 plus
 *
 */
public class Letter50PlusTariff extends SizeBasedTariff {

	/**
	 * Resolved once through GtcResources from the ErrorTexts interface below, so the message is
	 * looked up in the "fmterr" text group.
	 */
	private static final ErrorTexts texts = GtcResources.get( ErrorTexts.class );

	public Letter50PlusTariff( final TariffLimits limits ) {
		super( limits );
	}

	@Override
	protected ProductType getProductType() {
		return ProductType.BRIEFE_50_PLUS;
	}

	@Override
	protected ShipmentFormat computeType( final ShipmentType packagetype, final ItemDimensions sizes, final Set< ProductOption > options ) throws AutomationException {
		// Options are checked before the shipment type, so an item marked NICHT_AUTOMATIONSFAEHIG
		// throws even when it is also a WARENSENDUNG. An empty option set skips this check.
		if ( !CollectionUtils.isEmpty( options ) ) {
			if ( options.contains( ProductOption.NICHT_AUTOMATIONSFAEHIG ) ) {
				throw new AutomationException( texts.briefe50PlusEnabledForAutomation() );
			}
		}
		// These three shipment types return INVALID instead of throwing. A null packagetype is not
		// contained in the EnumSet, so it falls through to the superclass.
		if ( EnumSet.of( ShipmentType.WARENSENDUNG, ShipmentType.SACHET, ShipmentType.WARENPROBE ).contains( packagetype ) ) {
			return ShipmentFormat.INVALID;
		}
		return super.computeType( packagetype, sizes, options );
	}

	@Override
	protected ShipmentFormat computeDimensionType( final ItemDimensions dimensions ) {
		// Caps of 500 g, 353 mm length, 250 mm width and 30 mm thickness each return INVALID at
		// once. Example: a 400 g item 35 mm thick is rejected here, though the inherited bands
		// alone could have classed it as MAXI.
		if ( dimensions.getWeight().inGrams().intValue() > 500 ) {
			return ShipmentFormat.INVALID;
		}
		if ( dimensions.getLength().inMillimeters().intValue() > 353 ) {
			return ShipmentFormat.INVALID;
		}
		if ( dimensions.getWidth().inMillimeters().intValue() > 250 ) {
			return ShipmentFormat.INVALID;
		}
		if ( dimensions.getThickness().inMillimeters().intValue() > 30 ) {
			return ShipmentFormat.INVALID;
		}
		return super.computeDimensionType( dimensions );
	}

	/**
	 * Each method resolves to the localized message with the same key in the group named by the
	 * annotation.
	 */
	@LocalizedTexts( group = "fmterr" )
	private interface ErrorTexts {
		String briefe50PlusEnabledForAutomation();
	}

}

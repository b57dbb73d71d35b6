/*
 * Builds a calculator in two steps. It first picks a TariffLimits subclass from the terms version,
 * then picks a rule class by product, which for some products also depends on the version. The
 * chosen limits object goes into every rule it builds, so one version shares one limits type
 * across products.
 */
package de.syrezo.rubens.project.format;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.Set;

public class TariffFactory {

	/**
	 * Fallback for products without a rule: it returns null for the format and both sizes and an
	 * empty description, so callers must handle null.
	 */
	private static final TariffCalculator EMPTY_CALCULATOR = new TariffCalculator() {
		@Override
		public ShipmentFormat calculate( final ShipmentType packageType, final ItemDimensions itemDimensions, final Set< ProductOption > options ) {
			return null;
		}

		@Override
		public String describe( final ShipmentType packageType, final ItemDimensions itemDimensions, final Set< ProductOption > options ) {
			return "";
		}

		@Override
		public ItemDimensions getMinimumSize( final ShipmentFormat shipmentFormat ) {
			return null;
		}

		@Override
		public ItemDimensions getMaximumSize( final ShipmentFormat shipmentFormat ) {
			return null;
		}
	};

	public static TariffCalculator create( final ProductType produkt, final AgbVersion version ) {
		// This check also keeps the switch below from throwing on a null enum.
		if ( produkt == null || version == null ) {
			throw new IllegalArgumentException( "Produkt und AGB-Version dürfen nicht null sein." );
		}
		final TariffLimits limits;
		// The checks run in order and the first match wins, so each later branch only sees
		// versions that failed the earlier tests. Moving a branch changes the limits type for
		// whole version ranges.
		if ( version.isBefore( AgbVersion.AGB_2017 ) ) {
			limits = new TariffLimits();
		}
		else if ( version.isBefore( AgbVersion.AGB_2024 ) ) {
			limits = new Agb2024Limits();
		}
		else if ( version.isBefore( AgbVersion.AGB_2024_2 ) ) {
			limits = new Agb20242Limits();
		}
		else {
			limits = new LegacyLimits();
		}
		switch ( produkt ) {
			case INFOPOST_NATIONAL:
				// Here the constant is the receiver, so each threshold is tested against the given
				// version. The checks go from AGB_2024 down to AGB_2016 so the newest matching
				// rule wins, and a version passing none gets ProductFormat.
				if ( AgbVersion.AGB_2024.isBefore( version ) ) {
					return new PostcardRule( limits, ProductType.INFOPOST_NATIONAL );
				}
				if ( AgbVersion.AGB_2019_2.isBefore( version ) ) {
					return new PostcardProductFormat( limits, ProductType.INFOPOST_NATIONAL );
				}
				if ( AgbVersion.AGB_2018_2.isBefore( version ) ) {
					return new InfocardProductFormat( limits, ProductType.INFOPOST_NATIONAL );
				}
				if ( AgbVersion.AGB_2016.isBefore( version ) ) {
					return new ExtendedProductFormat( limits, ProductType.INFOPOST_NATIONAL );
				}
				return new ProductFormat( limits, ProductType.INFOPOST_NATIONAL );
			case KATALOGEINZELVERSAND:
				if ( AgbVersion.AGB_2024.isBefore( version ) ) {
					return new PostcardRule( limits, ProductType.KATALOGEINZELVERSAND );
				}
				if ( AgbVersion.AGB_2019_2.isBefore( version ) ) {
					return new PostcardProductFormat( limits, ProductType.KATALOGEINZELVERSAND );
				}
				if ( AgbVersion.AGB_2018_2.isBefore( version ) ) {
					return new InfocardProductFormat( limits, ProductType.KATALOGEINZELVERSAND );
				}
				if ( AgbVersion.AGB_2016.isBefore( version ) ) {
					return new ExtendedProductFormat( limits, ProductType.KATALOGEINZELVERSAND );
				}
				return new ProductFormat( limits, ProductType.KATALOGEINZELVERSAND );
			// POSTWURFSPEZIAL has no AGB_2016 step, so its oldest fallback is
			// ExtendedProductFormat rather than ProductFormat.
			case POSTWURFSPEZIAL:
				if ( AgbVersion.AGB_2024.isBefore( version ) ) {
					return new PostcardRule( limits, ProductType.POSTWURFSPEZIAL );
				}
				if ( AgbVersion.AGB_2019_2.isBefore( version ) ) {
					return new PostcardProductFormat( limits, ProductType.POSTWURFSPEZIAL );
				}
				if ( AgbVersion.AGB_2018_2.isBefore( version ) ) {
					return new InfocardProductFormat( limits, ProductType.POSTWURFSPEZIAL );
				}
				return new ExtendedProductFormat( limits, ProductType.POSTWURFSPEZIAL );
			// For the products from here on, only BRIEF_NATIONAL picks its rule by version; the
			// rest vary only through the limits passed in.
			case INFOPOST_INTERNATIONAL:
				return new InfopostInternationalFormat( limits );
			case INFOBRIEF_INTERNATIONAL:
				return new SizedInfobriefFormat( limits );
			case BRIEF_NATIONAL:
				// BRIEF_NATIONAL gets GoodsShipmentRule when AGB_2024 is before the version, and
				// BriefNationalRule otherwise.
				if ( AgbVersion.AGB_2024.isBefore( version ) ) {
					return new GoodsShipmentRule( limits );
				}
				return new BriefNationalRule( limits );
			case BRIEF_INTERNATIONAL:
				return new BriefInternationalRule( limits );
			case BRIEF_ZUM_KILOTARIF_INTERNATIONAL:
				return new KiloRateTariff( limits );
			case BRIEFE_50_PLUS:
				return new Letter50PlusTariff( limits );
			// Every other ProductType constant gets the shared EMPTY_CALCULATOR rather than an
			// exception.
			default:
				return EMPTY_CALCULATOR;
		}
	}

}

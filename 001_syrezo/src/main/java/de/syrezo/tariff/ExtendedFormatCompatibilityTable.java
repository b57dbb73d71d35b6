/*
 * Compatibility table that keeps the parent's rows except MIKRO and MINI, whose sets it replaces
 * outright instead of extending the parent's sets.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

public class ExtendedFormatCompatibilityTable extends ProductFormatCompatibilityTable {
	@Override
	public EnumSet<ProductVariant> getCompatibleFormats(ProductVariant format) {
		switch (format) {
		// Unlike the parent row, this one lists MISCHGEBAEUDE and PLUS.
		case MIKRO:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.AUTOMOBIL, ProductVariant.BUSINESS,
					ProductVariant.DIREKTBESCHRIFTUNG, ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV,
					ProductVariant.ONLINETRACKING, ProductVariant.VARIO, 
					ProductVariant.MISCHGEBAEUDE, ProductVariant.PLUS);
		// Unlike the parent row, this one lists PLUS.
		case MINI:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.AUTOMOBIL, ProductVariant.BUSINESS,
					ProductVariant.DIREKTBESCHRIFTUNG, ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV,
					ProductVariant.ONLINETRACKING, ProductVariant.MISCHGEBAEUDE,
					ProductVariant.VARIO, ProductVariant.PLUS);
		// Every other variant, including INFOCARD and ZUSTELLTERMIN, gets the parent's set
		// unchanged.
		default:
			return super.getCompatibleFormats(format);
		}
	}
}

/*
 * Hard-coded table that maps each product variant to the set of variants it may be combined with,
 * one switch case per row. Each call builds a fresh EnumSet, so callers may modify the result
 * without changing later lookups. Rows are read by their key alone and do not mirror each other,
 * so the variant used as the key decides the answer. Variants without a case get an empty set.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

public class ProductFormatCompatibilityTable implements ProductFormatCompatibility {
	@Override
	public EnumSet<ProductVariant> getCompatibleFormats(ProductVariant format) {
		// Switching on a null format throws NullPointerException before any case is tried.
		switch (format) {
		// ADRESSDIALOG, KREATIV, VARIO and ONLINETRACKING share the same broad twelve-variant row.
		case ADRESSDIALOG:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.AUTOMOBIL, ProductVariant.BUSINESS,
					ProductVariant.DIREKTBESCHRIFTUNG, ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV,
					ProductVariant.ONLINETRACKING, ProductVariant.MIKRO, ProductVariant.MINI, ProductVariant.MISCHGEBAEUDE,
					ProductVariant.PLUS, ProductVariant.VARIO);
		// AUTOMOBIL and BUSINESS each leave out the other, and both rows leave out MISCHGEBAEUDE
		// and PLUS.
		case AUTOMOBIL:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.AUTOMOBIL, ProductVariant.DIREKTBESCHRIFTUNG,
					ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV, ProductVariant.ONLINETRACKING,
					ProductVariant.MIKRO, ProductVariant.MINI, ProductVariant.VARIO);
		case BUSINESS:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.BUSINESS, ProductVariant.DIREKTBESCHRIFTUNG,
					ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV, ProductVariant.ONLINETRACKING,
					ProductVariant.MIKRO, ProductVariant.MINI, ProductVariant.VARIO);
		// DIREKTBESCHRIFTUNG and ETIKETTIERUNG leave each other out; apart from that, both rows
		// match the broad twelve-variant row.
		case DIREKTBESCHRIFTUNG:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.AUTOMOBIL, ProductVariant.BUSINESS,
					ProductVariant.DIREKTBESCHRIFTUNG, ProductVariant.KREATIV, ProductVariant.ONLINETRACKING,
					ProductVariant.MIKRO, ProductVariant.MINI, ProductVariant.MISCHGEBAEUDE, ProductVariant.PLUS,
					ProductVariant.VARIO);
		case ETIKETTIERUNG:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.AUTOMOBIL, ProductVariant.BUSINESS,
					ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV, ProductVariant.ONLINETRACKING,
					ProductVariant.MIKRO, ProductVariant.MINI, ProductVariant.MISCHGEBAEUDE, ProductVariant.PLUS,
					ProductVariant.VARIO);
		// INFOCARD is the only row that omits its own key, and no other row lists INFOCARD, so
		// only a lookup keyed by INFOCARD returns these eleven partners.
		case INFOCARD:
			return EnumSet.of(ProductVariant.AUTOMOBIL, ProductVariant.BUSINESS, ProductVariant.DIREKTBESCHRIFTUNG,
					ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV, ProductVariant.ONLINETRACKING,
					ProductVariant.MINI, ProductVariant.MISCHGEBAEUDE,
					ProductVariant.PLUS, ProductVariant.VARIO, ProductVariant.ZUSTELLTERMIN);
		// MIKRO and MINI leave each other out and both leave out PLUS; MIKRO also leaves out
		// MISCHGEBAEUDE, which MINI keeps.
		case MIKRO:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.AUTOMOBIL, ProductVariant.BUSINESS,
					ProductVariant.DIREKTBESCHRIFTUNG, ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV,
					ProductVariant.ONLINETRACKING, ProductVariant.MIKRO, ProductVariant.VARIO);
		case MINI:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.AUTOMOBIL, ProductVariant.BUSINESS,
					ProductVariant.DIREKTBESCHRIFTUNG, ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV,
					ProductVariant.ONLINETRACKING, ProductVariant.MINI, ProductVariant.MISCHGEBAEUDE,
					ProductVariant.VARIO);
		case KREATIV:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.AUTOMOBIL, ProductVariant.BUSINESS,
					ProductVariant.DIREKTBESCHRIFTUNG, ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV,
					ProductVariant.ONLINETRACKING, ProductVariant.MIKRO, ProductVariant.MINI, ProductVariant.MISCHGEBAEUDE,
					ProductVariant.PLUS, ProductVariant.VARIO);
		// MISCHGEBAEUDE is missing from the AUTOMOBIL and BUSINESS rows, and this row does not
		// list them in turn.
		case MISCHGEBAEUDE:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.DIREKTBESCHRIFTUNG, ProductVariant.ETIKETTIERUNG,
					ProductVariant.KREATIV, ProductVariant.ONLINETRACKING,
					ProductVariant.MINI, ProductVariant.MISCHGEBAEUDE,
					ProductVariant.VARIO);
		case PLUS:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.DIREKTBESCHRIFTUNG, ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV,
					ProductVariant.ONLINETRACKING, ProductVariant.VARIO,
					ProductVariant.PLUS);
		case VARIO:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.AUTOMOBIL, ProductVariant.BUSINESS,
					ProductVariant.DIREKTBESCHRIFTUNG, ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV,
					ProductVariant.ONLINETRACKING, ProductVariant.MIKRO, ProductVariant.MINI, ProductVariant.MISCHGEBAEUDE,
					ProductVariant.PLUS, ProductVariant.VARIO);
		// ZUSTELLTERMIN appears only here and in the INFOCARD row, so lookups run one way: this
		// row lists AUTOMOBIL, yet a lookup keyed by AUTOMOBIL does not return ZUSTELLTERMIN.
		case ZUSTELLTERMIN:
			return EnumSet.of(ProductVariant.ZUSTELLTERMIN, ProductVariant.AUTOMOBIL, ProductVariant.BUSINESS, 
					ProductVariant.KREATIV, ProductVariant.ONLINETRACKING,
					ProductVariant.MISCHGEBAEUDE, ProductVariant.PLUS,
					ProductVariant.VARIO);
		case ONLINETRACKING:
			return EnumSet.of(ProductVariant.ADRESSDIALOG, ProductVariant.AUTOMOBIL, ProductVariant.BUSINESS,
					ProductVariant.DIREKTBESCHRIFTUNG, ProductVariant.ETIKETTIERUNG, ProductVariant.KREATIV,
					ProductVariant.ONLINETRACKING, ProductVariant.MIKRO, ProductVariant.MINI, ProductVariant.MISCHGEBAEUDE,
					ProductVariant.PLUS, ProductVariant.VARIO);
		// A variant without a case gets a new empty set, so it combines with nothing, not even
		// itself.
		default:
			return EnumSet.noneOf(ProductVariant.class);
		}
	}
}

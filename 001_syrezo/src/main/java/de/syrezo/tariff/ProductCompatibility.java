/*
 * Maps each of eleven product variants to the set of variants it may be combined with, using one
 * hard-coded switch. Every listed variant includes itself in its own set, and variants outside the
 * switch have no compatible formats. Each call builds a fresh EnumSet, so callers can change the
 * result without affecting later calls.
 */
package de.syrezo.tariff;

import static de.syrezo.rubens.project.ProductVariant.*;

import de.syrezo.rubens.project.ProductVariant;
import java.util.EnumSet;

public class ProductCompatibility extends ExtendedFormatCompatibilityTable implements ProductFormatCompatibility {

    public ProductCompatibility() {
    }



    @Override
    public EnumSet<ProductVariant> getCompatibleFormats(ProductVariant format) {
        // A null format makes the switch throw NullPointerException before any case is reached.
        switch (format) {
        case BUSINESS:
            return EnumSet.of(BUSINESS, DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, KREATIV, MIKRO, MINI, NICHT_AUTOMATIONSFAEHIG, ONLINETRACKING);
        case DIREKTBESCHRIFTUNG:
            return EnumSet.of(BUSINESS, DIREKTBESCHRIFTUNG, GROSS_MAXI, KREATIV, MIKRO, MINI, MISCHGEBAEUDE, NICHT_AUTOMATIONSFAEHIG, ONLINETRACKING,
                    PLUS
            );
        case ETIKETTIERUNG:
            return EnumSet.of(BUSINESS, ETIKETTIERUNG, GROSS_MAXI, KREATIV, MIKRO, MINI, MISCHGEBAEUDE, NICHT_AUTOMATIONSFAEHIG, ONLINETRACKING, PLUS);
        case GROSS_MAXI:
            return EnumSet.of(BUSINESS, DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, KREATIV, MINI, MIKRO, MISCHGEBAEUDE, NICHT_AUTOMATIONSFAEHIG, ONLINETRACKING,
                    PLUS
            );
        case KREATIV:
            return EnumSet.of(BUSINESS, DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, KREATIV, ONLINETRACKING, MIKRO, MINI, MISCHGEBAEUDE, NICHT_AUTOMATIONSFAEHIG,
                    ONLINETRACKING, PLUS
            );
        case MIKRO:
            // NICHT_AUTOMATIONSFAEHIG appears twice but is stored once; MINI and ONLINETRACKING
            // are absent, and their own sets likewise omit MIKRO.
            return EnumSet.of(BUSINESS, DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, KREATIV, MIKRO, MISCHGEBAEUDE, NICHT_AUTOMATIONSFAEHIG, NICHT_AUTOMATIONSFAEHIG,
                    PLUS
            );
        case MINI:
            return EnumSet.of(BUSINESS, DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, KREATIV, MINI, MISCHGEBAEUDE, NICHT_AUTOMATIONSFAEHIG, ONLINETRACKING,
                    PLUS
            );
        case MISCHGEBAEUDE:
            // BUSINESS and PLUS are excluded, and their sets likewise omit MISCHGEBAEUDE;
            // ONLINETRACKING is listed twice and stored once.
            return EnumSet.of(DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, KREATIV, ONLINETRACKING, MIKRO, MINI, MISCHGEBAEUDE, NICHT_AUTOMATIONSFAEHIG,
                    ONLINETRACKING
            );
        case NICHT_AUTOMATIONSFAEHIG:
            return EnumSet.of(BUSINESS, DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, KREATIV, MINI, MIKRO, MISCHGEBAEUDE, NICHT_AUTOMATIONSFAEHIG, ONLINETRACKING,
                    PLUS
            );
        case ONLINETRACKING:
            return EnumSet.of(BUSINESS, DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, KREATIV, MINI, MISCHGEBAEUDE, NICHT_AUTOMATIONSFAEHIG,
                    ONLINETRACKING, PLUS
            );
        case PLUS:
            return EnumSet.of(DIREKTBESCHRIFTUNG, ETIKETTIERUNG, GROSS_MAXI, KREATIV, MIKRO, MINI, NICHT_AUTOMATIONSFAEHIG, ONLINETRACKING, PLUS);
        default:
            // Any variant not in the switch, such as the PZA variants, gets an empty set rather
            // than an exception.
            return EnumSet.noneOf(ProductVariant.class);
        }
    }

}

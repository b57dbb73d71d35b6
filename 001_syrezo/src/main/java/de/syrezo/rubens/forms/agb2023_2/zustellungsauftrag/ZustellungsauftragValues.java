package de.syrezo.rubens.forms.agb2023_2.zustellungsauftrag;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

import java.util.EnumSet;

/**
 * Quantities and fees of the Zustellungsauftrag delivery list, per variant and in total.
 */
interface ZustellungsauftragValues {

    EnumSet<ProductVariant> getVariants();

    int getQuantity(ProductVariant variant);

    /**
     * The number of shipments over all variants.
     */
    int getTotalQuantity();

    Money getFee(ProductVariant variant);

    Money getOptionFee(ProductOption option);

    Money getBaseFee();

    Money getTotalFee();

    Money getSurcharge();

    Money getHandlingFee();

    Money getSortingFee();

    Money getPreparationFee();

    Money getTransportFee();
}

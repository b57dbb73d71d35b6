/*
 * Prices national infobrief items by format from a fee table. calculate treats a null region as
 * Germany and rejects any other region. priceFor looks up the base fee for the format and may add
 * a KREATIV surcharge. calculateItem prices every option as free, so KREATIV through calculate is
 * the only option that costs anything.
 */
package de.syrezo.rates;

import de.syrezo.quantity.Money;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.postage.ProductType;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.Collection;

/**
 * Infobrief Preiskalkulation.
 */
public class InfobriefNationalPricing implements PostageCalculation {

    private final ProductFeeTable feeTable;

    public InfobriefNationalPricing(ProductFeeTable feeTable) {
        this.feeTable = feeTable;
    }

    @Override
    public Money calculateItem(ProductOption option, ShipmentFormat format) {
        // Returns FREE whatever the option and format.
        return Money.FREE;
    }

    @Override
    public Money calculate(ShipmentType packageType, ShipmentFormat format, Collection<ProductOption> options, Region region, ItemDimensions dimensions) {
        // A null region counts as Germany. Only Germany passes the check below.
        if (region == null) { region = Region.DEUTSCHLAND;}
        if (!Region.DEUTSCHLAND.equals(region)) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " unterstützt nur Infobrief National");
        }

        return priceFor(format, options);
    }

    private Money priceFor(ShipmentFormat format, Collection<ProductOption> options) {
        Money price = Money.ZERO;
        if (format != null) {
            // STANDARD, KOMPAKT, GROSS and MAXI have a fee; any other format keeps Money.ZERO.
            switch (format) {
                case STANDARD:
                    price = feeTable.getFee(ProductType.NATIONAL_INFOBRIEF_STANDARD);
                    break;
                case KOMPAKT:
                    price = feeTable.getFee(ProductType.NATIONAL_INFOBRIEF_KOMPAKT);
                    break;
                case GROSS:
                    price = feeTable.getFee(ProductType.NATIONAL_INFOBRIEF_GROSS);
                    break;
                case MAXI:
                    price = feeTable.getFee(ProductType.NATIONAL_INFOBRIEF_MAXI);
                    break;
                default:
                    price = Money.ZERO;
                    break;
            }
            // The KREATIV surcharge is added only when the base is priced and not free, and the
            // options collection is not null.
            if(price.isPriced() && !price.isFree() && options != null && options.contains(ProductOption.KREATIV)) {
                price = price.add(feeTable.getFee(ProductType.NATIONAL_INFOBRIEF_AUFZAHLUNG_KREATIV));
            }
        }
        // The sum of base fee and surcharge stays net; the fee step adds the VAT. A null format
        // still passes through here.
        return price.withVat();
    }
}

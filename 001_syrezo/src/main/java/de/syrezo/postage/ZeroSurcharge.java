/*
 * PostageCalculation that charges nothing: both methods ignore every argument, including a null
 * one, and return Money.NONE, so it holds no state.
 */
package de.syrezo.postage;

import de.syrezo.quantity.Money;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.format.ItemDimensions;

import java.util.Collection;

public class ZeroSurcharge implements PostageCalculation {

    @Override
    public Money calculate(ShipmentType packageType, ShipmentFormat item, Collection<ProductOption> list, Region destination, ItemDimensions overrideFormat) {
        return Money.NONE;
    }

    @Override
    public Money calculateItem(ProductOption product, ShipmentFormat format) {
        return Money.NONE;
    }


}

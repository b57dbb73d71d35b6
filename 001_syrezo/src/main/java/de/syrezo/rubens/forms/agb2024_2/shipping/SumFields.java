/*
 * Summary row holding total quantity and total rate under two unprefixed keys. No value is
 * computed here.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class SumFields extends FormFieldBase {

    private static final String sumQuantityKey = "sumquantity";
    private static final String sumTotalRateKey = "sumtotalrate";

    public void setSumQuantity(final String value) { setValue(sumQuantityKey, value); }
    public void setSumTotalRate(final String value) { setValue(sumTotalRateKey, value); }
}

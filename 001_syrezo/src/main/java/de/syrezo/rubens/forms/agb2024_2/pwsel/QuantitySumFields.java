/*
 * Holds the quantity and cost summary values of the form under fixed, unprefixed keys. Each setter
 * writes its string exactly as given, so no sum, surcharge or tax is computed or checked here. The
 * caller must supply formatted, mutually consistent figures, for example a totalcostwithtax equal
 * to totalcostwithouttax plus salestax. The key "totalquantity" is also used by
 * TotalQuantityFields in the shipping package, so a form holding both groups would target the same
 * key from two places.
 */
package de.syrezo.rubens.forms.agb2024_2.pwsel;

import de.syrezo.rubens.label.print.FormFieldBase;

public class QuantitySumFields extends FormFieldBase {

    private static final String quantitySumKey = "quantitysum";
    private static final String additionalQuantityKey = "additionalquantity";
    private static final String totalQuantityKey = "totalquantity";
    private static final String singleItemFeeKey = "singleitemfee";
    private static final String postageSumKey = "postagesum";
    /**
     * Both service fee keys mix an English stem with German suffixes; the setters must write these
     * exact strings.
     */
    private static final String serviceFeeSurchargeKey = "servicefeezuschlag";
    private static final String serviceFeeExtraKey = "servicefeezusatzleistung";
    private static final String totalCostWithoutTaxKey = "totalcostwithouttax";
    private static final String salesTaxKey = "salestax";
    private static final String totalCostWithTaxKey = "totalcostwithtax";

    public void setQuantitySum(final String value) { setValue(quantitySumKey, value); }
    public void setAdditionalQuantity(final String value) {
        setValue(additionalQuantityKey, value);
    }
    public void setTotalQuantity(final String value) { setValue(totalQuantityKey, value); }
    public void setSingleItemFee(final String value) { setValue(singleItemFeeKey, value); }
    public void setPostageSum(final String value) { setValue(postageSumKey, value); }
    public void setServiceFeeSurcharge(final String value) { setValue(serviceFeeSurchargeKey, value); }
    public void setServiceFeeExtra(final String value) { setValue(serviceFeeExtraKey, value); }
    public void setTotalCostWithoutTax(final String value) {
        setValue(totalCostWithoutTaxKey, value);
    }
    public void setSalesTax(final String value) { setValue(salesTaxKey, value); }
    public void setTotalCostWithTax(final String value) { setValue(totalCostWithTaxKey, value); }
}

/*
 * Stores four quantity values per shipment format in the field set inherited from FormFieldBase.
 * Each setter runs its fixed key through the subclass's withPrefix and passes the result to
 * setValue.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Four quantity counts per shipment format. The subclass prefix keeps the formats apart, so
 * GrossDvFields writes grosssumquantity and StandardDvFields writes standardsumquantity.
 */
public abstract class DvFields extends FormFieldBase {

    private static final String dvQuantityKey = "dvquantity";
    /**
     * Prefix maxi yields maxiabsenderquantity.
     */
    private static final String senderQuantityKey = "absenderquantity";
    private static final String frankingServiceQuantityKey =
            "frankierservicequantity";
    private static final String sumQuantityKey = "sumquantity";

    /**
     * Each subclass must return a distinct prefix, or two formats would set values under the same
     * keys.
     */
    protected abstract String withPrefix(final String key);

    public void setDvQuantity(final String value) {
        setValue(withPrefix(dvQuantityKey), value);
    }
    public void setSenderQuantity(final String value) {
        setValue(withPrefix(senderQuantityKey), value);
    }
    public void setFrankingServiceQuantity(final String value) {
        setValue(withPrefix(frankingServiceQuantityKey), value);
    }
    public void setSumQuantity(final String value) {
        setValue(withPrefix(sumQuantityKey), value);
    }
}

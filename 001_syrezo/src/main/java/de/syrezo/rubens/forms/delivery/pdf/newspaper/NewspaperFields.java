/*
 * Fills the per-variant lines and the sums of a newspaper delivery form. The three per-variant
 * setters build their key from a variant prefix plus a field suffix through variantKey. The two
 * sum setters use fixed keys.
 */
package de.syrezo.rubens.forms.delivery.pdf.newspaper;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductVariant;

public class NewspaperFields extends FormFieldBase {
    private static final String QUANTITY_SUFFIX = "quantity";
    private static final String WEIGHT_SUFFIX = "weight";
    private static final String ITEMFEE_SUFFIX = "itemfee";
    private static final String WEIGHTSUM_KEY = "weightsum";
    private static final String QUANTITYSUM_KEY = "quantitysum";

    /**
     * Only the three STREIFBANDZEITUNG variants have a prefix; any other variant throws
     * AssertionError, and a null variant fails the switch with NullPointerException. For example,
     * STREIFBANDZEITUNG_51_BIS_500 with WEIGHT_SUFFIX gives "sz51bis500weight".
     */
    private String variantKey(final ProductVariant variant, final String suffix) {
        final String prefix;
        switch (variant) {
            case STREIFBANDZEITUNG_0_BIS_50:
                prefix = "sz0bis50";
                break;
            case STREIFBANDZEITUNG_51_BIS_500:
                prefix = "sz51bis500";
                break;
            case STREIFBANDZEITUNG_501_BIS_1000:
                prefix = "sz501bis1000";
                break;
            default:
                throw new AssertionError();
        }
        return prefix + suffix;
    }

    public void setQuantity(final ProductVariant variant, final String value) {
        setValue(variantKey(variant, QUANTITY_SUFFIX), value);
    }

    public void setWeight(final ProductVariant variant, final String value) {
        setValue(variantKey(variant, WEIGHT_SUFFIX), value);
    }

    public void setItemfee(final ProductVariant variant, final String value) {
            setValue(variantKey(variant, ITEMFEE_SUFFIX), value);
    }

    /**
     * The sums are not derived from the per-variant values, so callers must set them separately.
     */
    public void setQuantitySum(final String value) {
        setValue(QUANTITYSUM_KEY, value);
    }

    public void setWeightSum(final String value) {
        setValue(WEIGHTSUM_KEY, value);
    }
}

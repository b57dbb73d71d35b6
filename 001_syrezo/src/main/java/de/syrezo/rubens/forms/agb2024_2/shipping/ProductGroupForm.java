/*
 * Stores the product group as a single string field.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ProductGroupForm extends FormFieldBase {
    private static final String productGroup = "produktgruppe";
    /**
     * Package-visible group codes; the setter does not restrict values to them.
     */
    static final String codeI = "i";
    static final String codeK = "k";

    public void setProductGroup(String productGroup) {
        setField(ProductGroupForm.productGroup, productGroup);
    }

    public String getProductGroup() {
        return getField(productGroup);
    }

}

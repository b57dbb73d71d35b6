package de.syrezo.rubens.forms.agb2023_2.postage;

import de.syrezo.rubens.forms.agb2023_2.layout.postage.FrankingCostSection;

/**
 * Fee totals of the international delivery list, on top of the cost fields; each setter writes its
 * text unchanged into one template field.
 */
public abstract class DiscountFieldsBase extends FrankingCostSection {

    public void setPlainTotal(String value) {
        setValue("subjecttax", value);
    }

    public void setTaxTotal(String value) {
        setValue("nentgelt", value);
    }

    public void setGrossTotal(String value) {
        setValue("bentgelt", value);
    }
}

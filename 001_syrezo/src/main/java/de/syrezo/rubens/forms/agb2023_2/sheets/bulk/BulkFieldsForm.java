/*
 * Fills the fee summary block of the kilo-rate delivery list. Each of the twelve setters stores
 * the given text under one fixed German field key through setValue. No figure is computed from
 * another, so net, tax and gross totals must come consistent from the caller.
 */
package de.syrezo.rubens.forms.agb2023_2.sheets.bulk;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The fee summary of the kilo-rate delivery list: postage, rebates, fees, net, tax and gross.
 */
public class BulkFieldsForm extends FormFieldBase {

    public void setTotalValue(String value) {
        setValue("gesamtwert", value);
    }

    public void setDiscount(String value) {
        setValue("rabatt", value);
    }

    public void setRebateTaxFree(String value) {
        setValue("rabattsteuerfrei", value);
    }

    public void setNetFee(String value) {
        setValue("nettoentgelt", value);
    }

    public void setHandlingFee(String value) {
        setValue("bearbeitungsentgelt", value);
    }

    public void setBaseFee(String value) {
        setValue("grundentgelt", value);
    }

    public void setTotalPostage(String value) {
        setValue("portogesamt", value);
    }

    public void setAdditionalFee(String value) {
        setValue("aufzahlung", value);
    }

    public void setNetAmount(String value) {
        setValue("nettobetrag", value);
    }

    /**
     * The total weight shares this block with the amounts. Its unit and formatting are whatever
     * the caller's text carries.
     */
    public void setTotalWeight(String value) {
        setValue("gesamtgewicht", value);
    }

    public void setTaxAmount(String value) {
        setValue("mwst", value);
    }

    /**
     * Stored independently of setNetAmount and setTaxAmount. Nothing here checks that gross equals
     * net plus tax.
     */
    public void setGrossAmount(String value) {
        setValue("bruttobetrag", value);
    }
}

package de.syrezo.rubens.forms.agb2024_2.shipping;

/**
 * Adds the surcharge fee field to the tax fields.
 */
public class SurchargeFeeForm extends TaxDetailsForm {
    private static final String surchargeFee = "aufzahlungentgelt";


    /**
     * The fee is passed to the field as given; no formatting happens here.
     */
    public void setSurchargeFee(String fee) {
        setField(surchargeFee, fee);
    }
}

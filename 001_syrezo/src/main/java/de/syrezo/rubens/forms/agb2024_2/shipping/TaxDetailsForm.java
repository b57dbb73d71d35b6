/*
 * Holds tax and fee totals as string fields, with setters only, for SurchargeFeeForm and, through
 * it, PostageServiceForm and DiscountRateForm, which the international template registers. Values
 * are stored unchanged, so net, tax and gross must be computed and formatted by the caller.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
* Tax and fee total fields.
*/
public class TaxDetailsForm extends FormFieldBase {
    private static final String tax = "tax";
    private static final String netFee = "nentgelt";
    private static final String grossFee = "bentgelt";
    /**
     * These names match ShipmentFeeForm's, so both classes address the same template fields.
     */
    private static final String alreadyPaid = "bereitsbezahlt";
    private static final String amountPayable = "topay";
    private static final String subjectTax = "subjecttax";
    private static final String notSubjectTax = "notsubjecttax";
    private static final String taxCorrection = "taxcorrection";
    private static final String correctedTax = "correctedtax";
    private static final String additionalServiceFee = "entgeltzusatzleistung";


    /**
     * Parameter names differ from the field names here (vatFee goes to tax, totalGrossFee to
     * bentgelt), so these field constants need no class qualifier.
     */
    public void setTax(String vatFee) {
        setField(tax, vatFee);
    }

    public void setGrossFee(String totalGrossFee) {
        setField(grossFee, totalGrossFee);
    }

    public void setNetFee(String totalNetFee) {
        setField(netFee, totalNetFee);
    }

    public void setAlreadyPaid(String alreadyPaid) {
        setField(TaxDetailsForm.alreadyPaid, alreadyPaid);
    }

    public void setAmountPayable(String amountPayable) {
        setField(TaxDetailsForm.amountPayable, amountPayable);
    }

    public void setSubjectTax(String subjectTax) {
        setField(TaxDetailsForm.subjectTax, subjectTax);
    }

    public void setNotSubjectTax(String notSubjectTax) {
        setField(TaxDetailsForm.notSubjectTax, notSubjectTax);
    }

    public void setTaxCorrection(String taxCorrection) {
        setField(TaxDetailsForm.taxCorrection, taxCorrection);
    }

    public void setCorrectedTax(String correctedTax) {
        setField(TaxDetailsForm.correctedTax, correctedTax);
    }

    public void setAdditionalServiceFee(String additionalServiceFee) {
        setField(TaxDetailsForm.additionalServiceFee, additionalServiceFee);
    }
}

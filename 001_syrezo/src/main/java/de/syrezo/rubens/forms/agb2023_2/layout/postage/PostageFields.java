/*
 * Writes nine fee texts through the inherited setValue under fixed German keys that do not follow
 * the method names, e.g. setPriorityFee writes "prioritaet".
 */
package de.syrezo.rubens.forms.agb2023_2.layout.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The fee summary of the international price list.
 */
public class PostageFields extends FormFieldBase {

    /**
     * A renamed setter must keep its key, since the key has to match the template field; the
     * method-to-key mapping lives only in these literals.
     */
    public void setBaseFee(String value) {
        setValue("grundentgelt", value);
    }

    public void setHandlingFee(String value) {
        setValue("bearbeitung", value);
    }

    public void setInsuranceFee(String value) {
        setValue("versicherung", value);
    }

    public void setPickupFee(String value) {
        setValue("abholung", value);
    }

    public void setSurchargeFee(String value) {
        setValue("zuschlag", value);
    }

    public void setPriorityFee(String value) {
        setValue("prioritaet", value);
    }

    public void setRegistrationFee(String value) {
        setValue("einschreiben", value);
    }

    public void setReturnReceiptFee(String value) {
        setValue("rueckschein", value);
    }

    public void setExpressFee(String value) {
        setValue("eilzustellung", value);
    }
}

/*
 * Holds payment means search criteria as three optional strings: procedure, participation and
 * payment clearing number, written in that order. Compared with PaymentMeansType it has a clearing
 * number in place of the postcard ID and financial account. JAXB binds the fields directly and
 * omits nulls.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentMeansSeekType", propOrder = {
    "procedure",
    "participation",
    "paymentClearingNumber"
})
public class PaymentMeansSeekType {

    @XmlElement(name = "Procedure")
    protected String procedure;
    @XmlElement(name = "Participation")
    protected String participation;
    // Stored as a String, so the clearing number is matched as text and any leading zeros survive.
    @XmlElement(name = "PaymentClearingNumber")
    protected String paymentClearingNumber;

    public String getProcedure() {
        return procedure;
    }

    public void setProcedure(String value) {
        this.procedure = value;
    }

    public String getParticipation() {
        return participation;
    }

    public void setParticipation(String value) {
        this.participation = value;
    }

    public String getPaymentClearingNumber() {
        return paymentClearingNumber;
    }

    public void setPaymentClearingNumber(String value) {
        this.paymentClearingNumber = value;
    }

}

/*
 * Describes a payment means for JAXB: procedure, participation, postcard ID and a financial
 * account, written in that propOrder sequence. The account is stored as BKFinancialAccountType but
 * exposed as FinancialAccountType. On unmarshalling, JAXB therefore builds the BK class, and the
 * setter narrows its argument back to it.
 */
package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKFinancialAccountType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentMeansType", propOrder = {
    "procedure",
    "participation",
    "postCardID",
    "financialAccount"
})
public class PaymentMeansType {

    @XmlElement(name = "Procedure")
    protected String procedure;
    @XmlElement(name = "Participation")
    protected String participation;
    @XmlElement(name = "PostCardID")
    protected String postCardID;
    // The type attribute tells JAXB to instantiate BKFinancialAccountType when reading
    // FinancialAccount, so the field always holds that concrete class after unmarshalling.
    @XmlElement(name = "FinancialAccount", type = BKFinancialAccountType.class)
    protected BKFinancialAccountType financialAccount;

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

    public String getPostCardID() {
        return postCardID;
    }

    public void setPostCardID(String value) {
        this.postCardID = value;
    }

    // Returns the stored BK instance typed as FinancialAccountType; the return compiles only
    // because BKFinancialAccountType is assignable to FinancialAccountType.
    public FinancialAccountType getFinancialAccount() {
        return financialAccount;
    }

    public void setFinancialAccount(FinancialAccountType value) {
        // The cast succeeds for null or for a BKFinancialAccountType instance; any other
        // FinancialAccountType implementation throws ClassCastException here.
        this.financialAccount = (BKFinancialAccountType) value;
    }

}

package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Field access means the upper-case accessor names (getIBAN, getCC, getBIC) play no part in
 * binding. Element names come from the field annotations, and propOrder uses the lower-case field
 * names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FinancialAccountType", propOrder = {
    "accountHolder",
    "accountID",
    "iban",
    "financialInstitution",
    "cc",
    "bankCode",
    "bic"
})
public class FinancialAccountType {

    @XmlElement(name = "AccountHolder")
    protected String accountHolder;
    @XmlElement(name = "AccountID")
    protected String accountID;
    // IBAN, BankCode and BIC are plain strings with no format or checksum check here. They are
    // written exactly as set.
    @XmlElement(name = "IBAN")
    protected String iban;
    @XmlElement(name = "FinancialInstitution")
    protected String financialInstitution;
    // Here CC is a child element, while DstType carries cc as an attribute.
    @XmlElement(name = "CC")
    protected String cc;
    @XmlElement(name = "BankCode")
    protected String bankCode;
    @XmlElement(name = "BIC")
    protected String bic;

    /**
     * @return the accountHolder
     */
    public String getAccountHolder() {
        return accountHolder;
    }

    /**
     * @param value the accountHolder to set
     */
    public void setAccountHolder(String value) {
        this.accountHolder = value;
    }

    /**
     * @return the accountID
     */
    public String getAccountID() {
        return accountID;
    }

    /**
     * @param value the accountID to set
     */
    public void setAccountID(String value) {
        this.accountID = value;
    }

    /**
     * @return the iban
     */
    public String getIBAN() {
        return iban;
    }

    /**
     * @param value the iban to set
     */
    public void setIBAN(String value) {
        this.iban = value;
    }

    /**
     * @return the financialInstitution
     */
    public String getFinancialInstitution() {
        return financialInstitution;
    }

    /**
     * @param value the financialInstitution to set
     */
    public void setFinancialInstitution(String value) {
        this.financialInstitution = value;
    }

    /**
     * @return the cc
     */
    public String getCC() {
        return cc;
    }

    /**
     * @param value the cc to set
     */
    public void setCC(String value) {
        this.cc = value;
    }

    /**
     * @return the bankCode
     */
    public String getBankCode() {
        return bankCode;
    }

    /**
     * @param value the bankCode to set
     */
    public void setBankCode(String value) {
        this.bankCode = value;
    }

    /**
     * @return the bic
     */
    public String getBIC() {
        return bic;
    }

    /**
     * @param value the bic to set
     */
    public void setBIC(String value) {
        this.bic = value;
    }
}

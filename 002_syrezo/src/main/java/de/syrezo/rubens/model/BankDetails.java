/*
 * Plain holder for one bank connection: IBAN, BIC, bank code, bank name and account holder, all
 * kept as strings and stored unchanged by the setters, with null allowed. BankValidator reads only
 * the IBAN and BIC; the bank code, bank name and holder are carried along but not checked there.
 */
package de.syrezo.rubens.model;

public class BankDetails {
    
    private String iban;
    private String bic;
    private String bankCode;
    private String bankName;
    private String accountHolder;
    
    public String getIban() {
        return iban;
    }
    public void setIban(String iban) {
        this.iban = iban;
    }
    public String getBic() {
        return bic;
    }
    public void setBic(String bic) {
        this.bic = bic;
    }
    public String getAccountHolder() {
        return accountHolder;
    }
    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }
    public String getBankName() {
        return bankName;
    }
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
    public String getBankCode() {
        return bankCode;
    }
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}

/*
 * Holds the data of one form as a plain mutable bean: two Person references, free-text name,
 * address, contact, tax and bank fields, three boolean flags, a remarks text and a list of
 * ShipmentRecord entries. There is no constructor logic and no validation, so every String and
 * reference field starts as null and each boolean as false until its setter is called. The item
 * list is the one field handled differently: both its setter and its getter pass the list through
 * CollectionUtils.copyOf instead of storing or returning the reference directly.
 */
package de.syrezo.rubens.forms.agb2024;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.forms.Person;

import java.util.List;

public class AgbForm {

    /**
     * The payer and depositor are whole Person objects, while the name and address fields below
     * are separate Strings; nothing here keeps the two in step, so a caller that fills both must
     * set each one itself.
     */
    private Person payer;
    private Person depositor;
    private String title;
    private String firstName;
    private String lastName;
    private String street;
    private String houseNumber;
    private String postalCode;
    private String city;
    private String country;
    private String phone;
    private String email;
    private String taxId;
    /**
     * Bank fields are stored exactly as given; this class makes no format or checksum check on the
     * IBAN or BIC.
     */
    private String iban;
    private String bic;
    private String accountHolder;
    private String bankName;
    /**
     * The urgent, insured and expedited flags are independent primitives; setting one never
     * changes another.
     */
    private boolean urgent;
    private String remarks;
    private boolean insured;
    private List<ShipmentRecord> items;
    private boolean expedited;

    public Person getPayer() {
        return payer;
    }

    public void setPayer(Person payer) {
        this.payer = payer;
    }

    public Person getDepositor() {
        return depositor;
    }

    public void setDepositor(Person depositor) {
        this.depositor = depositor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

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

    public boolean isUrgent() {
        return urgent;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isInsured() {
        return insured;
    }

    public void setInsured(boolean insured) {
        this.insured = insured;
    }

    /**
     * Goes through CollectionUtils.copyOf, as setItems does, so the list passes through that
     * helper in both directions; how a null list is treated is decided there.
     */
    public List<ShipmentRecord> getItems() {
        return CollectionUtils.copyOf(items);
    }

    public void setItems(List<ShipmentRecord> items) {
        this.items = CollectionUtils.copyOf(items);
    }

    public boolean isExpedited() {
        return expedited;
    }

    public void setExpedited(boolean expedited) {
        this.expedited = expedited;
    }
}

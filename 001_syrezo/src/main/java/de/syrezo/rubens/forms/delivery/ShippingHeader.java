/*
 * Mutable bean carrying the header data of a delivery list: sender and recipient persons, a flat
 * postal address, contact, tax and bank details, three status flags and the list of DeliveryOrder
 * items. No setter validates, normalises or cross-checks its input, so every field holds exactly
 * what the caller last set. Each String and Person stays null until set, and each boolean starts
 * false.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.forms.Person;

import java.util.List;

public class ShippingHeader {

  private Person sender;
  private Person recipient;
  private String reference;
  /**
   * These address and contact strings are stored apart from the sender and recipient Person
   * objects, so setting one never updates the other.
   */
  private String addressLine1;
  private String addressLine2;
  private String postalCode;
  private String city;
  private String country;
  private String phone;
  private String email;
  private String taxId;
  /**
   * Bank details are kept as plain strings with no format or checksum test here.
   */
  private String bankName;
  private String iban;
  private String bic;
  private String accountHolder;
  private String contactPerson;
  private String remarks;
  /**
   * The three flags printed, sendElectronically and approved are independent; no setter changes
   * another.
   */
  private boolean printed;
  private String signature;
  private boolean sendElectronically;
  /**
   * Read and written only through CollectionUtils.copyOf, which is applied both in setItems and in
   * getItems.
   */
  private List<DeliveryOrder> items;
  private boolean approved;

  public Person getSender() {
    return sender;
  }

  public void setSender(Person sender) {
    this.sender = sender;
  }

  public Person getRecipient() {
    return recipient;
  }

  public void setRecipient(Person recipient) {
    this.recipient = recipient;
  }

  public String getReference() {
    return reference;
  }

  public void setReference(String reference) {
    this.reference = reference;
  }

  public String getAddressLine1() {
    return addressLine1;
  }

  public void setAddressLine1(String addressLine1) {
    this.addressLine1 = addressLine1;
  }

  public String getAddressLine2() {
    return addressLine2;
  }

  public void setAddressLine2(String addressLine2) {
    this.addressLine2 = addressLine2;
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

  public String getBankName() {
    return bankName;
  }

  public void setBankName(String bankName) {
    this.bankName = bankName;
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

  public String getContactPerson() {
    return contactPerson;
  }

  public void setContactPerson(String contactPerson) {
    this.contactPerson = contactPerson;
  }

  public String getRemarks() {
    return remarks;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public boolean isPrinted() {
    return printed;
  }

  public void setPrinted(boolean printed) {
    this.printed = printed;
  }

  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public boolean isSendElectronically() {
    return sendElectronically;
  }

  public void setSendElectronically(boolean sendElectronically) {
    this.sendElectronically = sendElectronically;
  }

  /**
   * Returns the result of CollectionUtils.copyOf over the stored list, not the field itself, so a
   * change to the contents belongs in setItems.
   */
  public List<DeliveryOrder> getItems() {
    return CollectionUtils.copyOf(items);
  }

  /**
   * Stores the result of CollectionUtils.copyOf over the argument, not the caller's reference.
   */
  public void setItems(List<DeliveryOrder> items) {
    this.items = CollectionUtils.copyOf(items);
  }

  public boolean isApproved() {
    return approved;
  }

  public void setApproved(boolean approved) {
    this.approved = approved;
  }

}

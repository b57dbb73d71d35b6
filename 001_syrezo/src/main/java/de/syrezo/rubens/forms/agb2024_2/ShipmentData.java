/*
 * Flat mutable record of one shipment order. It holds two persons (payer and consignor), project,
 * order and post customer numbers, a postal address split into customer name, address, city and
 * postal code, contact details, several descriptive text fields, the express, insured and prepaid
 * flags, and a list of Consignment items. Every accessor stores or returns its field unchanged
 * except the item list, which goes through CollectionUtils.copy in both directions. Nothing here
 * validates or formats the strings.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.forms.Person;

import java.util.List;

public class ShipmentData {

	/**
	 * Both persons are kept by reference as passed in, and null is accepted without any check.
	 */
	private Person payer;
	private Person consignor;

	private String projectName;
	private String orderNumber;
	private String postCustomerNumber;

	private String customerName;
	private String address;
	private String city;
	private String postalCode;

	private String reference;
	private String shipmentType;
	private String deliveryNote;

	private String serviceName;
	private String remark;
	private String subject;

	private String phone;
	private String email;

	/**
	 * Like insured and prepaid, this is a primitive flag, so it reads false until its setter is
	 * called.
	 */
	private boolean express;
	private String description;
	private boolean insured;

	/**
	 * Only reachable through getItems and setItems, so each read and write of the list passes
	 * through CollectionUtils.copy.
	 */
	private List<Consignment> items;

	private boolean prepaid;

	public Person getPayer() {
		return payer;
	}

	public void setPayer(Person payer) {
		this.payer = payer;
	}

	public Person getConsignor() {
		return consignor;
	}

	public void setConsignor(Person consignor) {
		this.consignor = consignor;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getPostCustomerNumber() {
		return postCustomerNumber;
	}

	public void setPostCustomerNumber(String postCustomerNumber) {
		this.postCustomerNumber = postCustomerNumber;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getShipmentType() {
		return shipmentType;
	}

	public void setShipmentType(String shipmentType) {
		this.shipmentType = shipmentType;
	}

	public String getDeliveryNote() {
		return deliveryNote;
	}

	public void setDeliveryNote(String deliveryNote) {
		this.deliveryNote = deliveryNote;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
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

	public boolean isExpress() {
		return express;
	}

	public void setExpress(boolean express) {
		this.express = express;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isInsured() {
		return insured;
	}

	public void setInsured(boolean insured) {
		this.insured = insured;
	}

	/**
	 * Returns whatever CollectionUtils.copy produces for the stored list, including the case where
	 * setItems was never called and the field is still null.
	 */
	public List<Consignment> getItems() {
		return CollectionUtils.copy(items);
	}

	/**
	 * The parameter is named positions but fills the items field through CollectionUtils.copy.
	 */
	public void setItems(List<Consignment> positions) {
		this.items = CollectionUtils.copy(positions);
	}

	public boolean isPrepaid() {
		return prepaid;
	}

	public void setPrepaid(boolean prepaid) {
		this.prepaid = prepaid;
	}

}

/*
 * Holds the details of an order to deliver shipments to a receiving point: one Region plus nine
 * free-text fields for the receiving party's name, address, phone, email, two reference lines and
 * a comment. Each getter returns whatever the matching setter last stored, or null if it was never
 * set. Nothing is validated or derived, so any code that prints these values must handle null
 * itself.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.franking.fee.Region;

/**
 * Auftrag zur Einlieferung von Sendungen in einen Zustellstützpunkt.
 *
 */
public class DeliveryOrder {
	/**
	 * Typed as a Region, not as a person or address; its getter documents it as the receiving
	 * delivery base.
	 */
	private Region customer;
	/**
	 * All nine strings start out null and can be set in any order, independently of each other.
	 */
	private String name, street, city, postalCode, phone, email, reference, reference2, comment;

	/**
	 * Empfangender Zustellstützpunkt
	 */
	public Region getCustomer() {
		return this.customer;
	}

	public void setCustomer(final Region customer) {
		this.customer = customer;
	}

	/**
	 * Empfangende Stelle: Name / Firma
	 */
	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Empfangende Stelle: Straße / Hausnr.
	 */
	public String getStreet() {
		return this.street;
	}

	public void setStreet(final String street) {
		this.street = street;
	}

	/**
	 * Empfangende Stelle: Ort
	 */
	public String getCity() {
		return this.city;
	}

	public void setCity(final String city) {
		this.city = city;
	}

	/**
	 * Empfangende Stelle: PLZ
	 */
	public String getPostalCode() {
		return this.postalCode;
	}

	public void setPostalCode(final String postalCode) {
		this.postalCode = postalCode;
	}

	/**
	 * Telefonnummer.
	 */
	public String getPhone() {
		return this.phone;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}

	/**
	 * Email.
	 */
	public String getEmail() {
		return this.email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	/**
	 * Referenz.
	 */
	public String getReference() {
		return this.reference;
	}

	public void setReference(final String reference) {
		this.reference = reference;
	}

	/**
	 * Zweite Referenzzeile.
	 */
	public String getReference2() {
		return this.reference2;
	}

	public void setReference2(final String reference2) {
		this.reference2 = reference2;
	}

	/**
	 * Kommentar.
	 */
	public String getComment() {
		return this.comment;
	}

	public void setComment(final String comment) {
		this.comment = comment;
	}
}

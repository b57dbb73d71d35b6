package de.syrezo.rubens.forms;

import de.syrezo.rubens.customer.Address;

import java.util.Date;

/**
 * Die Angaben, mit denen leere Formulare ausgefüllt werden: Absender (erste Adresse), Empfänger
 * (zweite Adresse) und Datum. The period forms ask for the two addresses under both names.
 */
public class FormData {

	private Address senderAddress;

	private Address recipientAddress;

	private Date date;

	public Address getSenderAddress() {
		return senderAddress;
	}

	public void setSenderAddress(Address senderAddress) {
		this.senderAddress = senderAddress;
	}

	public Address getPrimaryAddress() {
		return senderAddress;
	}

	public Address getRecipientAddress() {
		return recipientAddress;
	}

	public void setRecipientAddress(Address recipientAddress) {
		this.recipientAddress = recipientAddress;
	}

	public Address getSecondaryAddress() {
		return recipientAddress;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}

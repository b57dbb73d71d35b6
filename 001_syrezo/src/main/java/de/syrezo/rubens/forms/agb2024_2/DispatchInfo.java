/*
 * Mutable holder for one dispatch: sender and receiver persons, a free-text note, active and
 * express flags, a date, a reference and an ordered list of ShipmentSection entries. The date
 * passes through DateUtils.copy and the section list through CollectionUtils.copy in both getter
 * and setter, while every other field is stored and returned as given.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.forms.Person;

import java.util.Date;
import java.util.List;

public class DispatchInfo {
	private Person sender;
	private Person receiver;

	private String note;
	private boolean active;
	/**
	 * Held as a mutable java.util.Date, which is why both accessors route it through
	 * DateUtils.copy instead of handing out the field itself.
	 */
	private Date date;
	private String reference;
	private boolean express;

	private List<ShipmentSection> sections;

	public Person getSender() {
		return sender;
	}

	public void setSender(Person sender) {
		this.sender = sender;
	}

	public Person getReceiver() {
		return receiver;
	}

	public void setReceiver(Person receiver) {
		this.receiver = receiver;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Date getDate() {
		return DateUtils.copy(date);
	}

	public void setDate(Date date) {
		this.date = DateUtils.copy(date);
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public boolean isExpress() {
		return express;
	}

	public void setExpress(boolean express) {
		this.express = express;
	}

	public List<ShipmentSection> getSections() {
		return CollectionUtils.copy(sections);
	}

	public void setSections(List<ShipmentSection> sections) {
		this.sections = CollectionUtils.copy(sections);
	}

}

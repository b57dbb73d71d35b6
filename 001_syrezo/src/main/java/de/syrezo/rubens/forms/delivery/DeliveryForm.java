/*
 * Holds the input for a delivery note: header and footer persons, title, flags, a date, a
 * reference and the DeliveryGroup list that DeliveryNoteWriter turns into slips.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.date.DateUtils;
import de.syrezo.rubens.forms.Person;

import java.util.Date;
import java.util.List;

public class DeliveryForm {

	private Person header;
	private Person footer;
	private String title;
	private boolean enabled;
	private Date date;
	private String reference;
	private boolean urgent;
	private List<DeliveryGroup> groups;
	private boolean express;

	public Person getHeader() {
		return header;
	}

	public void setHeader(Person header) {
		this.header = header;
	}

	public Person getFooter() {
		return footer;
	}

	public void setFooter(Person footer) {
		this.footer = footer;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * The date passes through DateUtils.copy both when it is read and when it is stored.
	 */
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

	public boolean isUrgent() {
		return urgent;
	}

	public void setUrgent(boolean urgent) {
		this.urgent = urgent;
	}

	/**
	 * Both accessors go through CollectionUtils.copy. DeliveryNoteWriter walks the result of
	 * getGroups in list order, so this order fixes the order of the slips.
	 */
	public List<DeliveryGroup> getGroups() {
		return CollectionUtils.copy(groups);
	}

	public void setGroups(List<DeliveryGroup> groups) {
		this.groups = CollectionUtils.copy(groups);
	}

	public boolean isExpress() {
		return express;
	}

	public void setExpress(boolean express) {
		this.express = express;
	}

}

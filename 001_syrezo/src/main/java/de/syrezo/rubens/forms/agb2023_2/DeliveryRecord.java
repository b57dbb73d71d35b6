/*
 * Mutable holder for the record-level data that the delivery form renderer reads: depositor and
 * sender, order label, date and AM number, plus flags that choose the date label, the Postaktuell
 * block and the grey shading. The date and the bundle list pass through DateUtils.copy and
 * CollectionUtils.copyOf in both their getters and setters.
 */
package de.syrezo.rubens.forms.agb2023_2;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.common.date.DateUtils;
import de.syrezo.rubens.forms.Person;

import java.util.Date;
import java.util.List;

public class DeliveryRecord {

	private Person sender;
	private Person depositor;
	private String orderLabel;
	/**
	 * When true, the renderer labels the date as a removal date instead of a delivery date.
	 */
	private boolean removal;
	private Date deliveryDate;
	private String amNumber;
	/**
	 * Switches the renderer between the locality list and the Postaktuell checkbox block.
	 */
	private boolean postaktuell;
	/**
	 * List order fixes each bundle's page and quadrant, four per page.
	 */
	private List<DeliveryBundle> entries;
	/**
	 * Turns on grey fills in shaded boxes and checkboxes.
	 */
	private boolean highlighted;
	
	public Person getSender() {
		return sender;
	}
	
	public void setSender(Person sender) {
		this.sender = sender;
	}
	
	public Person getDepositor() {
		return depositor;
	}
	
	public void setDepositor(Person depositor) {
		this.depositor = depositor;
	}
	
	public String getOrderLabel() {
		return orderLabel;
	}
	
	public void setOrderLabel(String orderLabel) {
		this.orderLabel = orderLabel;
	}

	public boolean isRemoval() {
		return removal;
	}

	public void setRemoval(boolean removal) {
		this.removal = removal;
	}

	public Date getDeliveryDate() {
		return DateUtils.copy(deliveryDate);
	}
	
	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = DateUtils.copy(deliveryDate);
	}

	public String getAmNumber() {
		return amNumber;
	}

	public void setAmNumber(String amNumber) {
		this.amNumber = amNumber;
	}
	
	public boolean isPostaktuell() {
		return postaktuell;
	}
	
	public void setPostaktuell(boolean postaktuell) {
		this.postaktuell = postaktuell;
	}
	
	public List<DeliveryBundle> getEntries() {
		return CollectionUtils.copyOf(entries);
	}
	
	public void setEntries(List<DeliveryBundle> entries) {
		this.entries = CollectionUtils.copyOf(entries);
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
	
}

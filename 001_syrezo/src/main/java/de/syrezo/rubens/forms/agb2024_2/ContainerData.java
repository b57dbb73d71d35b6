/*
 * Holds the values for one container label as a plain mutable bean with no validation: unset
 * strings stay null and unset flags stay false. ContainerSlipBase fills one instance per document
 * in buildContainerData and hands it to DeliveryLabelForm, which reads it back when writing the
 * label.
 */
package de.syrezo.rubens.forms.agb2024_2;

import de.syrezo.common.arrays.CollectionUtils;

import java.util.List;

/**
 * Stores the data of a container label.
 */
public class ContainerData {

	/**
	 * Set from the form title by ContainerSlipBase, while title receives the upper-cased document
	 * name.
	 */
	private String label;

	private String description;
	/**
	 * Left null for sachet shipments; otherwise ContainerSlipBase stores the document date
	 * formatted by NumberFormatter.
	 */
	private String destination;
	private boolean sachet;
	private String sender;
	private String phone;
	private String title;
	private boolean fragile;
	/**
	 * Both accessors route the list through CollectionUtils.copy; ContainerSlipBase stores four
	 * consignments here.
	 */
	private List<Consignment> stamps;
	/**
	 * When filled by ContainerSlipBase this carries the read-only state of the document.
	 */
	private boolean express;

	public String getLabel() {
		return label;
	}
	public void setLabel(final String label) {
		this.label = label;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(final String description) {
		this.description = description;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(final String destination) {
		this.destination = destination;
	}
	public boolean isSachet() {
		return sachet;
	}
	public void setSachet(final boolean sachet) {
		this.sachet = sachet;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(final String sender) {
		this.sender = sender;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(final String phone) {
		this.phone = phone;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(final String title) {
		this.title = title;
	}
	public boolean isFragile() {
		return fragile;
	}
	public void setFragile(final boolean fragile) {
		this.fragile = fragile;
	}
	public List<Consignment> getStamps() {
		return CollectionUtils.copy(stamps);
	}
	public void setStamps(final List<Consignment> stamps) {
		this.stamps = CollectionUtils.copy(stamps);
	}
	/**
	 * @see #getStamps()
	 * @return the express flag.
	 */
	public boolean isExpress() {
		return express;
	}
	/**
	 * @see #isExpress()
	 * @param express the express flag.
	 */
	public void setExpress(final boolean express) {
		this.express = express;
	}

}

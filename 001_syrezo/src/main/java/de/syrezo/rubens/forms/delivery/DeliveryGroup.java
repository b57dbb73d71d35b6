/*
 * Describes one distribution point on the delivery note: its label, product variant, reference
 * numbers, piece total and the postal ranges listed on its slips.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.rubens.project.ProductVariant;

import java.util.List;

public class DeliveryGroup {

	private int number;
	private String label;
	private String note;
	/**
	 * Printed as lfd. Nr on every slip of the group.
	 */
	private int sequenceNumber;
	private int rangeStart;
	private int rangeEnd;
	/**
	 * Stored as given; nothing here checks it against the sum of the range quantities.
	 */
	private int totalPieces;
	/**
	 * Nullable, unlike the int fields, which default to 0.
	 */
	private Integer firstPage;
	private Integer lastPage;
	/**
	 * Selects the delivery phrase in DeliveryNoteWriter, which switches on it, so it must be
	 * non-null there.
	 */
	private ProductVariant type;
	/**
	 * Every getRanges call goes through CollectionUtils.copy; DeliveryNoteWriter splits the list
	 * into slips of 20 rows.
	 */
	private List<PostalRange> ranges;
	/**
	 * Printed as Bearbeitungs-Nr; a group with a null reference gets no slip.
	 */
	private String reference;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public int getRangeStart() {
		return rangeStart;
	}

	public void setRangeStart(int rangeStart) {
		this.rangeStart = rangeStart;
	}

	public int getRangeEnd() {
		return rangeEnd;
	}

	public void setRangeEnd(int rangeEnd) {
		this.rangeEnd = rangeEnd;
	}

	public int getTotalPieces() {
		return totalPieces;
	}

	public void setTotalPieces(int totalPieces) {
		this.totalPieces = totalPieces;
	}

	public Integer getFirstPage() {
		return firstPage;
	}

	public void setFirstPage(Integer firstPage) {
		this.firstPage = firstPage;
	}

	public Integer getLastPage() {
		return lastPage;
	}

	public void setLastPage(Integer lastPage) {
		this.lastPage = lastPage;
	}

	public ProductVariant getType() {
		return type;
	}

	public void setType(ProductVariant type) {
		this.type = type;
	}

	public List<PostalRange> getRanges() {
		return CollectionUtils.copy(ranges);
	}

	public void setRanges(List<PostalRange> ranges) {
		this.ranges = CollectionUtils.copy(ranges);
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

}

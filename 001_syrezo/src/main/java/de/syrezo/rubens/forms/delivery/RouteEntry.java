/*
 * A mutable row of the routing-region list: sequence number, region code, delivered and extra
 * piece counts, and a net fee. RegionListPdf prints the code with an "LR " prefix and prints
 * pieceCount plus extraCount as the total. The int fields default to 0 and the others to null; a
 * fee must be set for any entry that is drawn.
 */
package de.syrezo.rubens.forms.delivery;

import de.syrezo.quantity.Money;

/**
 * Eintrag der Aufstellung über Leitregionen.
 *
 */
public class RouteEntry {
	private int sequenceNumber, pieceCount, extraCount;
	private String regionCode;
	/**
	 * Read through getEuros when the row is printed; it is not checked for null.
	 */
	private Money fee;
	
	/**
	 * Nummer.
	 */
	public int getSequenceNumber() {
		return this.sequenceNumber;
	}

	public void setSequenceNumber(final int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * Region-Code (ohne LR).
	 */
	public String getRegionCode() {
		return this.regionCode;
	}

	public void setRegionCode(final String regionCode) {
		this.regionCode = regionCode;
	}

	/**
	 * Anzahl der tatsächlich eingelieferten Sendungen.
	 */
	public int getPieceCount() {
		return this.pieceCount;
	}

	public void setPieceCount(final int pieceCount) {
		this.pieceCount = pieceCount;
	}

	/**
	 * Anzahl der aufgezahlten Sendungen.
	 */
	public int getExtraCount() {
		return this.extraCount;
	}

	public void setExtraCount(final int extraCount) {
		this.extraCount = extraCount;
	}

	/**
	 * Sendungsentgelt (netto).
	 */
	public Money getFee() {
		return this.fee;
	}

	public void setFee(final Money fee) {
		this.fee = fee;
	}
}

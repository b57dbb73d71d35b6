package de.syrezo.rubens.forms.agb2024.pdf.partial;

/**
 * Reference number of a partial service list; it stands beside the postage text.
 */
public class ReferencePart extends PostageTextPart {

	public void setReferenceNumber(String referenceNumber) {
		setField("referenz", referenceNumber);
	}
}

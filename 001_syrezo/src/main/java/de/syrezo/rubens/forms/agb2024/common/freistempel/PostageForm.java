/*
 * Fills the standard letter and postcard part of the franking machine form. It has count and
 * amount pairs for standard, compact, postcard and the Zustellungsauftrag line, with international
 * variants where the form has them. All of them are stored as strings under fixed lowercase keys
 * through setField.
 */
package de.syrezo.rubens.forms.agb2024.common.freistempel;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Fields of the standard letters and postcards on the franking machine form.
 */
public class PostageForm extends FormFieldBase {

	public void setStandardCount(String value) {
		setField("standardcount", value);
	}

	public void setStandardAmount(String value) {
		setField("standardamount", value);
	}

	public void setInternationalStandardCount(String value) {
		setField("internationalstandardcount", value);
	}

	public void setInternationalStandardAmount(String value) {
		setField("internationalstandardamount", value);
	}

	public void setInternationalCompactCount(String value) {
		setField("internationalcompactcount", value);
	}

	public void setInternationalCompactAmount(String value) {
		setField("internationalcompactamount", value);
	}

	public void setPostcardCount(String value) {
		setField("postcardcount", value);
	}

	public void setPostcardAmount(String value) {
		setField("postcardamount", value);
	}

	/**
	 * Unlike the other international keys, the postcard keys put "international" after the product
	 * name, so the key is postcardinternationalcount and not internationalpostcardcount.
	 */
	public void setPostcardInternationalCount(String value) {
		setField("postcardinternationalcount", value);
	}

	public void setPostcardInternationalAmount(String value) {
		setField("postcardinternationalamount", value);
	}

	public void setZustellungsauftragCount(String value) {
		setField("zustellungsauftragcount", value);
	}

	public void setZustellungsauftragAmount(String value) {
		setField("zustellungsauftragamount", value);
	}

	/**
	 * postagecount and postagetotal close this block, and the caller supplies both already summed.
	 * SummaryForm writes its own total under the same key string, postagetotal.
	 */
	public void setPostageCount(String value) {
		setField("postagecount", value);
	}

	public void setPostageTotal(String value) {
		setField("postagetotal", value);
	}

	public void setCompactAmount(String value) {
		setField("compactamount", value);
	}

	public void setCompactCount(String value) {
		setField("compactcount", value);
	}
}

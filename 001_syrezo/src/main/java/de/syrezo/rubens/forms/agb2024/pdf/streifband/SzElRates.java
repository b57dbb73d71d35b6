/*
 * Fills the Streifbandzeitung rate rows, one per ProductVariant constant, plus the total weight
 * and total count under fixed keys.
 */
package de.syrezo.rubens.forms.agb2024.pdf.streifband;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductVariant;

/**
 * Rate rows of the Streifbandzeitung list.
 */
public class SzElRates extends FormFieldBase {

	/**
	 * Row keys join a prefix with kind.name(), for example "rowamount" followed by the constant's
	 * name. The kind must not be null, and renaming a constant changes the key.
	 */
	public void setRowAmount(ProductVariant kind, String value) {
		setField("rowamount" + kind.name(), value);
	}

	public void setRowCount(ProductVariant kind, String value) {
		setField("rowcount" + kind.name(), value);
	}

	public void setRowFee(ProductVariant kind, String value) {
		setField("rowfee" + kind.name(), value);
	}

	public void setTotalWeight(String value) {
		setField("totalweight", value);
	}

	public void setTotalCount(String value) {
		setField("totalcount", value);
	}
}

package de.syrezo.rubens.forms.agb2024.pdf.streifband;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Rate rows of the Streifbandzeitung list.
 */
public class SzElRates extends FormFieldBase {

	public void setRowAmount(int row, String value) {
		setField("rowamount" + row, value);
	}

	public void setRowCount(int row, String value) {
		setField("rowcount" + row, value);
	}

	public void setRowFee(int row, String value) {
		setField("rowfee" + row, value);
	}

	public void setTotalWeight(String value) {
		setField("totalweight", value);
	}

	public void setTotalCount(String value) {
		setField("totalcount", value);
	}
}

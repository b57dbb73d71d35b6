/*
 * Stores the DPGM invoice values under three keys and reads them back, including the two DPGM
 * parts joined together.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.label.print.FormFieldBase;

public class DpgmInvoice extends FormFieldBase {
	
	private static final String RECHNUNG_DPGM = "rechnungdpgm";
	private static final String DPGM = "dpgm";
	private static final String DPGM2 = "dpgm2";
	public static final String RECHNUNG = "rechnung";

	public void setDpgm(String dpgm) {
		setValue(DPGM, dpgm);
	}
	
	public void setDpgm2(String dpgm2) {
		setValue(DPGM2, dpgm2);
	}
	
	public String getDpgmCombined() {
		// Plain string concatenation puts dpgm before dpgm2, so "12" and "34" give "1234"; a part
		// that getValue returns as null shows up as the text "null".
		return getValue(DPGM) + getValue(DPGM2);
	}

	public void clearRechnungDpgm() {
		clearValue(RECHNUNG_DPGM);
	}
	
	public void setRechnungDpgm(String rechnungDpgm) {
		setValue(RECHNUNG_DPGM, rechnungDpgm);
	}

	public String getRechnungDpgm() {
		return getValue(RECHNUNG_DPGM);
	}
}

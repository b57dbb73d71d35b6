/*
 * Adds one DV franking value under the "dvfreim" key to the inherited Freimachung fields.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.forms.Freimachung;

public class DvFreimachung extends Freimachung {
	
	private static final String DV_FREIMACHUNG = "dvfreim";
	
	public void setDvFreimachung(String dvFreimachung) {
		setValue(DV_FREIMACHUNG, dvFreimachung);
	}
}

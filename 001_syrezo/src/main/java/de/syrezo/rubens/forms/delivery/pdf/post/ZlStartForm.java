/*
 * Adds a ZL start value under the "zlstart" key to the inherited Freimachung fields.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.forms.Freimachung;

public class ZlStartForm extends Freimachung {
	
	private static final String ZLSTART = "zlstart";

	public void setZlStart(String zlstart) {
		setValue(ZLSTART, zlstart);
	}
}

/*
 * Adds a postage-due fee value to the tax fields inherited from TaxAmounts.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

public class PostageDueFees extends TaxAmounts {
	
	private static final String AUFZAHLUNG_ENTGELT = "aufzahlungentgelt";

	public void setAufzahlungEntgelt(String aufzahlungEntgelt) {
		setValue(AUFZAHLUNG_ENTGELT, aufzahlungEntgelt);
	}
}

/*
 * Toggles the "katalog" form value: setting stores "c", unsetting removes the key, and isCatalog
 * reads it back.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.label.print.FormFieldBase;

public class CatalogFlag extends FormFieldBase {
	
	private static final String KATALOG = "katalog";
	private static final String CATALOG_VALUE= "c";
	
	
	public void setCatalog(boolean catalog) {
		if (catalog) {
			this.setValue(KATALOG, CATALOG_VALUE);
		} else {
			this.removeValue(KATALOG);
		}
	}
	
	public boolean isCatalog() {
		// The constant is on the left, so an absent or null value reads as false instead of
		// throwing.
		return CATALOG_VALUE.equals(getValue(KATALOG));
	}
}

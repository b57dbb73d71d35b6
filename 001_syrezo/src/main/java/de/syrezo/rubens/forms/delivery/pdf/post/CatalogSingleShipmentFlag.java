/*
 * Switches two form values together: on, the checkbox key gets "einzelversand" and "kev" gets the
 * catalogue text; off, the checkbox is cleared and "kev" is set to null.
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.label.print.FormFieldBase;

public class CatalogSingleShipmentFlag extends FormFieldBase {
	
	private static final String KEV_CHECKBOX = "kevcheckbox";
	private static final String EINZELVERSAND = "einzelversand";
	private static final String KEV = "kev";
	private static final String KEV_EMPTY = null;
	private static final String KATALOG_EINZELVERSAND = "Katalogeinzelversand";


	public void setCatalogSingleShipment(boolean catalogSingleShipment) {
		if (catalogSingleShipment) {
			setValue(KEV_CHECKBOX, EINZELVERSAND);
			setValue(KEV, KATALOG_EINZELVERSAND);
		} else {
			clearValue(KEV_CHECKBOX);
			// Passes null through setValue rather than calling removeValue, unlike the checkbox
			// line above.
			setValue(KEV, KEV_EMPTY);
		}
	}
}

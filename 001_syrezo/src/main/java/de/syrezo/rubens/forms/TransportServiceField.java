/*
 * Write-only wrapper: setBefoerderungsleistung stores its string in the inherited value store
 * under transportServiceKey, and no getter exists.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class TransportServiceField extends FormFieldBase {

	private static final String transportServiceKey = "befoerderungsleistung";

	public void setBefoerderungsleistung(String befoerderungsleistung) {
		setValue(transportServiceKey, befoerderungsleistung);
	}
}

/*
 * Reads and writes the product group text under one key; two package-visible constants hold the
 * group codes "i" and "k".
 */
package de.syrezo.rubens.forms.delivery.pdf.post;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ProductGroup extends FormFieldBase {
	
	private static final String PRODUKTGRUPPE = "produktgruppe";
	static final String GROUP_CODE_I = "i";
	static final String GROUP_CODE_K = "k";

	public void setProductGroup(String produktgruppe) {
		setValue(PRODUKTGRUPPE, produktgruppe);
	}
	
	public String getProductGroup() {
		return getValue(PRODUKTGRUPPE);
	}
}

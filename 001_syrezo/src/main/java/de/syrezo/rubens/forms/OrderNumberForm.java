/*
 * Write-only wrapper around the single PDF field holding the order number; no getter is offered.
 */
package de.syrezo.rubens.forms;

import de.syrezo.rubens.label.print.FormFieldBase;

public class OrderNumberForm extends FormFieldBase {

	private static final String ORDER_NUMBER_FIELD = "auftragsnummer-0";

	public void setOrderNumber(String orderNumber) {
		setValue(ORDER_NUMBER_FIELD, orderNumber);
	}
	
}

/*
 * Writes count and price cells per service option by joining a fixed prefix with the enum
 * constant's name. For example, a constant named X gives "countX" and "optionsurchargeX". A null
 * key throws NullPointerException at key.name().
 */
package de.syrezo.rubens.forms.agb2024.products.rows;

import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.project.ProductOption;

/**
 * Count and price per service option of a list.
 */
public class BulkSubform extends FormFieldBase {

	public void setCount(ProductOption key, String value) {
		setField("count" + key.name(), value);
	}

	public void setPrice(ProductOption key, String value) {
		setField("price" + key.name(), value);
	}

	public void setOptionCount(ProductOption key, String value) {
		setField("optioncount" + key.name(), value);
	}

	public void setOptionSurcharge(ProductOption key, String value) {
		setField("optionsurcharge" + key.name(), value);
	}
}

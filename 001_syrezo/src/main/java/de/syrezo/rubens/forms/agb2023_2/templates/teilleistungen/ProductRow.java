package de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * One product row of a partial service protocol: quantity, size, single and total rate of one
 * format. The fields of a row start with the short name of its format, e.g. "smenge" for the
 * standard letters.
 */
public class ProductRow extends FormFieldBase {

	private final String prefix;

	protected ProductRow(String prefix) {
		this.prefix = prefix;
	}

	/** The row of the given format. */
	public static ProductRow forFormat(ShipmentFormat format) {
		switch (format) {
		case STANDARD:
			return new StandardRow();
		case GROSS:
			return new LargeRow();
		case POSTKARTE:
			return new PostcardRow();
		default:
			return new ProductRow(format.name().toLowerCase());
		}
	}

	public void setQuantity(String quantity) {
		setField(prefix + "menge", quantity);
	}

	public void setSize(String size) {
		setField(prefix + "groesse", size);
	}

	public void setSingleRate(String rate) {
		setField(prefix + "einzel", rate);
	}

	public void setTotalRate(String rate) {
		setField(prefix + "gesamt", rate);
	}
}

package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * One line of a partial service list: quantity, size, single and total rate of one format. The
 * fields of a line start with the short name of its format, e.g. "smenge" for the standard letters.
 */
public class ServiceLineRow extends FormFieldBase {

	private final String prefix;

	protected ServiceLineRow(String prefix) {
		this.prefix = prefix;
	}

	/** The line of the given format. */
	public static ServiceLineRow forFormat(ShipmentFormat format) {
		switch (format) {
		case STANDARD:
			return new StandardRow();
		case GROSS:
			return new GrossRow();
		case POSTKARTE:
			return new PostcardRow();
		default:
			return new ServiceLineRow(format.name().toLowerCase());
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

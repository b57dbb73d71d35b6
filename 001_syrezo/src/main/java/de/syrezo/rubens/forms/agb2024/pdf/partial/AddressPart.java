package de.syrezo.rubens.forms.agb2024.pdf.partial;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Address block of a partial service list: a name and three address lines. The subclasses are the
 * blocks of one list; each writes into the fields named by its prefix.
 */
public abstract class AddressPart extends FormFieldBase {

	private final String prefix;

	protected AddressPart(String prefix) {
		this.prefix = prefix;
	}

	public void setName(String name) {
		setField(prefix + "name", name);
	}

	public void setAddressLine1(String line) {
		setField(prefix + "zeile1", line);
	}

	public void setAddressLine2(String line) {
		setField(prefix + "zeile2", line);
	}

	public void setAddressLine3(String line) {
		setField(prefix + "zeile3", line);
	}
}

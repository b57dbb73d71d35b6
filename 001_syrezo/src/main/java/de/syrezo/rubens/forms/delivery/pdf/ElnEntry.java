/*
 * Plain data holder for one ELN line: a label, a count, a Mass value named unit and a free-text
 * note, with no validation or derived values.
 */
package de.syrezo.rubens.forms.delivery.pdf;

import de.syrezo.quantity.Mass;

public class ElnEntry {
	private String label;
	private int count;
	private Mass unit;
	private String note;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Mass getUnit() {
		return unit;
	}

	public void setUnit(Mass unit) {
		this.unit = unit;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}

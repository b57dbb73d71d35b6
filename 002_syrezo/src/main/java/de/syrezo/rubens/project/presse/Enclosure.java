/*
 * Editable copy of a booking enclosure (name, insert type, weight, size) that can be filled from a
 * booking enclosure and written back to one. Its identity is the booking reference held in unit.
 * equals and hashCode compare only that reference, so two copies of one booking enclosure are
 * equal even when their names differ.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.booking.EnclosureRef;
import de.syrezo.booking.InsertType;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;
import de.syrezo.format.MarginFormatter;
import de.syrezo.rubens.core.Formats;
import de.syrezo.common.strings.StringUtils;

public class Enclosure {
	/**
	 * Null until the object is read from or written to a booking enclosure, and two enclosures
	 * whose unit is null count as equal.
	 */
	private EnclosureRef unit;

	private int index;
	
	private String name;

	private InsertType type;

	private Mass weight = Mass.ZERO;

	private Length size = Length.ZERO;

	public Enclosure() {
	}

	Enclosure(de.syrezo.booking.Enclosure b) {
		this.index = b.getIndex();
		this.name = b.getName();
		this.type = b.getInsertType();
		this.weight = b.getWeight();
		// The booking enclosure's height becomes size.
		this.size = b.getHeight();
		this.unit = b.getReference();
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public InsertType getType() {
		return type;
	}

	public void setType(InsertType type) {
		this.type = type;
	}

	public Mass getWeight() {
		return weight;
	}

	public void setWeight(Mass weight) {
		this.weight = weight;
	}

	public Length getSize() {
		return size;
	}

	public void setSize(Length size) {
		this.size = size;
	}

	public EnclosureRef getUnit() {
		return unit;
	}

	void writeTo(de.syrezo.booking.Enclosure b) {
		b.setName(this.getName());
		b.setInsertType(this.getType());
		b.setWeight(this.getWeight());
		b.setHeight(this.getSize());
		// Adopting the booking reference changes equals and hashCode, so the object must not sit
		// in a hash-based collection across this call.
		this.unit = b.getReference();
	}

	@Override
	public String toString() {
		if (StringUtils.isEmpty(getName())) {
			// An unnamed enclosure gets a 1-based label, e.g. index 0 gives "Beilage 1".
			return "Beilage " + (index + 1);
		}
		return getName();
	}
	
	public String describe() {
		StringBuilder sb = new StringBuilder();
		sb.append(getName());
		sb.append(" (").append(getType()).append(", ");
		sb.append(new MarginFormatter(0, 0).format(getWeight()) + "\u00a0g");
		// Only GEGENSTAND inserts show their size, in whole millimetres.
		if (getType().equals(InsertType.GEGENSTAND)) {
			sb.append(", ").append(Formats.formatFixed(getSize().millimetres().doubleValue(), 0)).append(" mm");
		}
		sb.append(')');
		return sb.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (unit == null ? 0 : unit.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Enclosure other = (Enclosure) obj;
		if (unit == null) {
			if (other.unit != null)
				return false;
		} else if (!unit.equals(other.unit))
			return false;
		return true;
	}

	
	
}

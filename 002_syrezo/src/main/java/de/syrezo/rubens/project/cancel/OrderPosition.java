/*
 * Holds one order position as price, quantity, unit price, name, notes and an int position, all
 * set once in the constructor.
 */
package de.syrezo.rubens.project.cancel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderPosition {

	private final BigDecimal price;
	private final int quantity;
	private final BigDecimal unitPrice;
	private final String name;
	private final List<String> notes;
	private final int position;

	public BigDecimal getPrice() {
		return price;
	}

	public int getQuantity() {
		return quantity;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the position's own list, not a copy.
	 */
	public List<String> getNotes() {
		return notes;
	}

	public int getPosition() {
		return position;
	}

	public OrderPosition(BigDecimal price, int quantity, BigDecimal unitPrice, String name, List<String> notes,
			int position) {

		this.price = price;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		this.name = name;
		// Copies the given notes into a new list, so later changes to the caller's list do not
		// reach this position; a null argument gives an empty list.
		this.notes = new ArrayList<String>();
		if (notes != null) {
			this.notes.addAll(notes);
		}
		this.position = position;
	}
}

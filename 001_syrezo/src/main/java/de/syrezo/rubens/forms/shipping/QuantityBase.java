/*
 * Maps each shipment format to its quantity cell name and leaves the row prefix to subclasses, so
 * setQuantity writes one cell of one row. PostageQuantities also reuses this mapping for its sum
 * cells.
 */
package de.syrezo.rubens.forms.shipping;

import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Indexed rows with one quantity cell per format; the row prefix is
 * supplied by the subclass.
 */
public abstract class QuantityBase extends FormFieldBase
{
	private static final String standardQuantityKey = "standardquantity";
	private static final String kompaktQuantityKey = "kompaktquantity";
	private static final String grossQuantityKey = "grossquantity";
	private static final String maxiQuantityKey = "maxiquantity";
	private static final String postkarteQuantityKey = "postkartequantity";
	
	protected abstract String indexedKey(final int index, final String key);
	
	public void setQuantity(final int index, final ShipmentFormat format, final String value)
	{
		// With LeitregionFields, index 2 and KOMPAKT give lr2kompaktquantity.
		setField(indexedKey(index, quantityKeyFor(format)), value);
	}
	
	protected String quantityKeyFor(final ShipmentFormat format)
	{
		// A null format throws NullPointerException here, since the switch is on an enum.
		switch(format)
		{
			case STANDARD:
				return standardQuantityKey;
			case KOMPAKT:
				return kompaktQuantityKey;
			case GROSS:
				return grossQuantityKey;
			case MAXI:
				return maxiQuantityKey;
			case POSTKARTE:
				return postkarteQuantityKey;
			// Only the five formats above have a cell name; any other format yields null rather
			// than an exception.
			default:
				return null;
		}
	}
}
